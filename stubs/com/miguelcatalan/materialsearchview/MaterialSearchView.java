// Stand-in for MaterialSearchView (com.miguelcatalan:materialsearchview), which no registry serves
// here: a text field that opens from its menu item, reports each text change and the submit, and
// closes.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MaterialSearchView extends FrameLayout {

    private final EditText searchText;
    private boolean open;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        addView(searchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (open && queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Any non-empty query goes to onQueryTextSubmit, even one of spaces alone, and the view
        // stays open whatever the listener returns; the library skips blank queries and closes the
        // search when the listener returns false or is unset.
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            CharSequence query = searchText.getText();
            if (queryTextListener != null && !TextUtils.isEmpty(query)) {
                return queryTextListener.onQueryTextSubmit(query.toString());
            }
            return false;
        });
    }

    public void setVoiceSearch(boolean voiceSearch) {
        // This stand-in has no voice input.
    }

    public void setEllipsize(boolean ellipsize) {
        searchText.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /** The menu item opens the search. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    /**
     * Opens at once with no reveal animation, unlike the library, which animates by default.
     */
    public void showSearch() {
        if (open) return;
        open = true;
        searchText.setText(null);
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (searchViewListener != null) searchViewListener.onSearchViewShown();
    }

    public boolean isSearchOpen() {
        return open;
    }

    public void closeSearch() {
        if (!open) return;
        open = false;
        searchText.setText(null);
        clearFocus();
        setVisibility(GONE);
        if (searchViewListener != null) searchViewListener.onSearchViewClosed();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
