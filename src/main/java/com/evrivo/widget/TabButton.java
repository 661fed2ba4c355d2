package com.evrivo.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab of the word-list tab strip. Its id is the name of the list it shows; the active tab is
 * drawn bold and highlighted.
 */
public class TabButton extends TextView {
    private String listName;
    private boolean current;

    public TabButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setClickable(true);
        setActive(false);
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    /** The id saved as the selected tab: the list name. */
    public String getTabId() {
        return listName;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setActive(boolean active) {
        current = active;
        setSelected(active);
        setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
        setTextColor(active ? 0xFF1565C0 : 0xFF424242);
    }
}
