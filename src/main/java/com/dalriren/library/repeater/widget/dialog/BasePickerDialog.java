/*
 * Builds an AlertDialog around one inflated layout that holds four NumberPickers, an optional
 * separator and an optional list of entries shown by a RecyclerView. Subclasses supply the title,
 * the separator and the picker setup through the abstract hooks, and they can switch on the list,
 * choose the buttons and supply the button listeners. The constructor calls these hooks itself,
 * before any subclass field initializer or constructor body has run. Entries live in items, which
 * the adapter reads directly, so every change to items must be followed by notifyDataSetChanged.
 * show, cancel and dismiss only forward to the built dialog.
 */
package com.dalriren.library.repeater.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalriren.library.LibraryResources;
import com.dalriren.library.repeater.label.Labels;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class BasePickerDialog<T> implements DialogInterface {

    /**
     * Subclasses may replace this list outright, and the adapter reads whatever list the field
     * holds at bind time.
     */
    protected List<T> items = new ArrayList<>();

    private Context context;
    private AlertDialog dialog;

    private View summaryContainer;
    private TextView summaryHead;
    private TextView summaryContent;
    private View addButton;
    private RecyclerView recyclerView;

    /**
     * Created only when isListEnabled() returns true during construction, and null otherwise.
     */
    private EntryAdapter adapter;

    /**
     * Supplies the entry that the Add button appends. The default returns a plain Object, so a
     * list-enabled subclass overrides it.
     */
    protected T createItem() {
        return (T) new Object();
    }

    /**
     * Read twice during construction, so the answer must not depend on subclass fields that are
     * set later.
     */
    protected boolean isListEnabled() {
        return false;
    }

    public BasePickerDialog(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(LibraryResources.Layout.picker_dialog_base, null);

        summaryContainer = view.findViewById(LibraryResources.Id.summary_container);
        summaryHead = view.findViewById(LibraryResources.Id.summary_head);
        summaryContent = view.findViewById(LibraryResources.Id.summary_content);
        if (isListEnabled())
            summaryContainer.setVisibility(View.VISIBLE);
        else
            summaryContainer.setVisibility(View.GONE);

        addButton = view.findViewById(LibraryResources.Id.add);
        recyclerView = view.findViewById(LibraryResources.Id.recycler);

        if (isListEnabled()) {
            addButton.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            adapter = new EntryAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            addButton.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        // The listener is attached in both cases, but the button is visible, and adapter non-null,
        // only when the list is on.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new entry goes to the end, and a full refresh then redraws every row so the
                // "On" and "And On" words stay correct.
                items.add(createItem());
                adapter.notifyDataSetChanged();
            }
        });

        // All four pickers go through preparePicker and then setupPicker with index 0 to 3. A
        // subclass that ignores an index leaves that picker as preparePicker set it.
        NumberPicker picker0 = view.findViewById(LibraryResources.Id.picker_0);
        NumberPicker picker1 = view.findViewById(LibraryResources.Id.picker_1);
        NumberPicker picker2 = view.findViewById(LibraryResources.Id.freq_picker_ext0);
        NumberPicker picker3 = view.findViewById(LibraryResources.Id.freq_picker_ext1);
        Labels.preparePicker(picker0);
        Labels.preparePicker(picker1);
        Labels.preparePicker(picker2);
        Labels.preparePicker(picker3);

        setupPicker(picker0, 0);
        setupPicker(picker1, 1);
        setupPicker(picker2, 2);
        setupPicker(picker3, 3);

        AlertDialog.Builder alBuilder = new AlertDialog.Builder(context);

        // getTitle is called twice, once for the test and once for the value. A null title leaves
        // the dialog without one.
        if (getTitle(context) != null)
            alBuilder.setTitle(getTitle(context));

        TextView separator = view.findViewById(LibraryResources.Id.splitor);
        String separatorText = getSeparator(context);
        // INVISIBLE rather than GONE keeps the separator's space, so the pickers stay in place
        // whether or not a separator is shown.
        if (separatorText == null)
            separator.setVisibility(View.INVISIBLE);
        else {
            separator.setVisibility(View.VISIBLE);
            separator.setText(separatorText);
        }

        // The listener hooks run here, still inside the constructor. A null listener still gives a
        // working button, which only closes the dialog.
        if (hasNegativeButton())
            alBuilder.setNegativeButton("Cancel", createNegativeListener());

        if (hasPositiveButton())
            alBuilder.setPositiveButton("Ok", createPositiveListener());

        alBuilder.setView(view);

        dialog = alBuilder.create();
    }

    public class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryViewHolder> {
        public class EntryViewHolder extends RecyclerView.ViewHolder {

            private TextView summaryText;
            private TextView firstWordText;
            private ImageView deleteButton;

            public EntryViewHolder(View itemView) {
                super(itemView);

                summaryText = itemView.findViewById(LibraryResources.Id.summary);
                firstWordText = itemView.findViewById(LibraryResources.Id.first_word);
                deleteButton = itemView.findViewById(LibraryResources.Id.btn_del);
            }
        }

        @Override
        public void onBindViewHolder(EntryViewHolder vh, int position) {
            bindItem(vh, position);
        }

        @Override
        public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public EntryViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(LibraryResources.Layout.item_on_day, parent, false);
            return new EntryViewHolder(view);
        }

        /**
         * Each row shows the entry's toString. Row 0 starts with "On" and every later row with
         * "And On".
         */
        public void bindItem(EntryViewHolder vh, final int position) {
            vh.summaryText.setText(items.get(position).toString());
            if (position == 0)
                vh.firstWordText.setText("On");
            else
                vh.firstWordText.setText("And On");

            // The position is captured at bind time. Each delete is followed by a full refresh,
            // which rebinds the rows so the remaining rows capture their new positions. Example:
            // deleting row 0 of three rebinds the former rows 1 and 2 as 0 and 1.
            vh.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(position);
                    EntryAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    protected abstract String getTitle(Context context);

    protected abstract String getSeparator(Context context);

    protected DialogInterface.OnClickListener createPositiveListener() {
        return null;
    }

    protected DialogInterface.OnClickListener createNegativeListener() {
        return null;
    }

    /**
     * Called from the constructor with index 0, 1, 2 and 3, in that order, each time with the
     * matching picker. Subclass fields still hold their defaults at that point.
     */
    protected abstract void setupPicker(NumberPicker picker, int index);

    protected boolean hasNegativeButton() {
        return true;
    }

    protected boolean hasPositiveButton() {
        return true;
    }

    /**
     * Works in place. The list is emptied and refilled from a HashSet, so elements that are equal
     * by equals and hashCode collapse to one, and the same list object is returned. The new order
     * follows the set's iteration, not the input order. Example: [a, b, a] becomes a and b in set
     * order.
     */
    protected List<T> removeDuplicates(List<T> oldList) {
        HashSet set = new HashSet(oldList);
        oldList.clear();
        oldList.addAll(set);
        return oldList;
    }

    /**
     * Writes straight to the summary views. These are hidden when the list is off, so the text
     * then has no visible effect.
     */
    public void setSummary(String head, String content) {
        summaryHead.setText(head);
        summaryContent.setText(content);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void cancel() {
        dialog.cancel();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
