/*
 * Offers a fixed set of 17 reminder type tags, each with an icon and a label. The selected type's
 * label is drawn bold and underlined. A tap reports the RemindType for that position to the
 * listener. select stores the choice and rebinds every row, and positionOf turns a type into its
 * index divided by six.
 */
package minovex.daily.beatles.reminder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;

import reminder.alarm.clock.todo.task.R;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {

    private Context context;
    private OnTagSelectedListener listener;

    /**
     * Starts as Undefined; a row is highlighted only when getByIndex for its position equals this
     * value.
     */
    private ReminderEntity.RemindType selected = ReminderEntity.RemindType.Undefined;

    /**
     * Parallel to iconResIds: position i takes labelResIds[i] and iconResIds[i], and getItemCount
     * uses this array's length of 17.
     */
    private int[] labelResIds = new int[]{
            R.string.str_custom,
            R.string.to_do,
            R.string.str_birthday,
            R.string.str_anniversary,
            R.string.str_call,
            R.string.str_shopping,
            R.string.get_up,
            R.string.healthy,
            R.string.drink_water,
            R.string.medicine,
            R.string.meeting,
            R.string.course,
            R.string.exercises,
            R.string.greeting,
            R.string.trip,
            R.string.sedentary,
            R.string.credit_card,
    };

    private int[] iconResIds = new int[]{
            R.mipmap.ic_custom,
            R.mipmap.ic_todo,
            R.mipmap.ic_birthday,
            R.mipmap.ic_anniversary,
            R.mipmap.ic_call,
            R.mipmap.ic_shopping,
            R.mipmap.ic_get_up,
            R.mipmap.ic_healthy_sleep,
            R.mipmap.ic_drink_water,
            R.mipmap.ic_medicine,
            R.mipmap.ic_meeting,
            R.mipmap.ic_course,
            R.mipmap.ic_exercises,
            R.mipmap.ic_greeting,
            R.mipmap.ic_trip,
            R.mipmap.ic_sedentary,
            R.mipmap.ic_credit_card,
    };

    public TagAdapter(Context context) {
        this.context = context;
    }

    public TagHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_remind_tag, parent, false);
        return new TagHolder(itemView);
    }

    public void setListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }

    public void bindHolder(TagHolder holder, final int position) {
        // The modulo would wrap positions past 16 back to the start, but getItemCount never
        // produces such positions.
        Drawable drawable = context.getResources().getDrawable(iconResIds[position % iconResIds.length]);
        holder.iconView.setImageDrawable(drawable);
        holder.titleView.setText(labelResIds[position % labelResIds.length]);

        // Requires getByIndex to return a non-null type for every position from 0 to 16, since
        // equals is called on its result.
        if (ReminderEntity.RemindType.getByIndex(position).equals(selected)) {
            String label = holder.titleView.getText().toString();
            // Rewraps the label text already set on the view in bold and underline tags and parses
            // it with Html.fromHtml.
            holder.titleView.setText(Html.fromHtml(String.format("<b><u>%s</u></b>", label)));
        }

        // position is captured as it was at bind time, which holds because the list never changes
        // order.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTagSelected(ReminderEntity.RemindType.getByIndex(position));
            }
        });
    }

    public void select(ReminderEntity.RemindType type) {
        this.selected = type;
        // Rebinds every row, so the previous selection loses its formatting and the new one gains
        // it.
        notifyDataSetChanged();
    }

    /**
     * Scans the type values for the first index whose getByIndex equals type, staying at 0 if none
     * match, and returns that index divided by six: index 14 gives 2 and index 5 gives 0.
     */
    public int positionOf(ReminderEntity.RemindType type) {
        int index = 0;
        for (int i = 0; i < ReminderEntity.RemindType.values().length; i++) {
            if (ReminderEntity.RemindType.getByIndex(i).equals(type)) {
                index = i;
                break;
            }
        }
        return index / 6;
    }

    @Override
    public int getItemCount() {
        return labelResIds.length;
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Looks up the tag's title and icon views once per row so that rebinding skips findViewById.
     */
    class TagHolder extends RecyclerView.ViewHolder {

        final View itemView;
        final ImageView iconView;
        final TextView titleView;

        public TagHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface OnTagSelectedListener {
        void onTagSelected(ReminderEntity.RemindType type);
    }
}
