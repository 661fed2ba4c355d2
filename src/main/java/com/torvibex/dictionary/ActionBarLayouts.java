package com.torvibex.dictionary;

import android.support.v7.app.ActionBar;
import android.util.TypedValue;

final class ActionBarLayouts
{
    /**
     * Sizes the search bar's own view in the action bar: full width or 365 dp when active, wrap
     * content otherwise.
     */
    static void applyLayout(SearchBar paramSearchBar, boolean active)
    {
        if (active)
        {
            if (paramSearchBar.fullWidth)
            {
                paramSearchBar.activity.getSupportActionBar().setCustomView(paramSearchBar.parentView, new ActionBar.LayoutParams(-1, -1, 5));
                return;
            }
            paramSearchBar.activity.getSupportActionBar().setCustomView(paramSearchBar.parentView, new ActionBar.LayoutParams((int)TypedValue.applyDimension(1, 365.0F, paramSearchBar.activity.getResources().getDisplayMetrics()), -1, 5));
            return;
        }
        paramSearchBar.activity.getSupportActionBar().setCustomView(paramSearchBar.parentView, new ActionBar.LayoutParams(-2, -1, 5));
    }
}
