/*
 * Resizes a search bar's own view inside the action bar: full width or 365 dp while active,
 * content width when inactive. Search bars use it when setSearchVisible has no visibility listener
 * to call instead.
 */
package com.torvibex.dictionary;

import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.Gravity;

final class ActionBarLayouts
{
    static void applyLayout(SearchBar paramSearchBar, boolean active)
    {
        if (active)
        {
            if (paramSearchBar.fullWidth)
            {
                paramSearchBar.activity.getSupportActionBar().setCustomView(paramSearchBar.parentView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
                return;
            }
            // 365 dp is scaled by the display density, e.g. 547.5 at density 1.5, and the int cast
            // drops the fraction to give 547 px.
            paramSearchBar.activity.getSupportActionBar().setCustomView(paramSearchBar.parentView, new ActionBar.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 365.0F, paramSearchBar.activity.getResources().getDisplayMetrics()), ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            return;
        }
        paramSearchBar.activity.getSupportActionBar().setCustomView(paramSearchBar.parentView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }
}
