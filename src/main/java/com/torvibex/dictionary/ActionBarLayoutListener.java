/*
 * Resizes the action bar's custom view when the find bar opens or closes. While searching, the
 * navigation bar hides and the combined container stretches; afterwards both return to their
 * narrow state. It reads holder.navigationBar and holder.container at call time, so it works only
 * after ActionBarSearchHolder's constructor has set them.
 */
package com.torvibex.dictionary;

import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.torvibex.ActionBarActivity;

final class ActionBarLayoutListener
    implements FindVisibilityListener
{
    final ActionBarSearchHolder holder;
    final boolean fullWidth;
    final ActionBarActivity activity;

    ActionBarLayoutListener(ActionBarSearchHolder actionBarSearchHolder, boolean paramBoolean, ActionBarActivity paramActionBarActivity)
    {
        holder = actionBarSearchHolder;
        fullWidth = paramBoolean;
        activity = paramActionBarActivity;
    }

    @Override
    public final void onVisibilityChanged(boolean visible)
    {
        // GONE while find is visible and VISIBLE otherwise, so the search field gets the
        // navigation buttons' space.
        holder.navigationBar.view.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            if (fullWidth) {
                activity.getSupportActionBar().setCustomView(holder.container, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            } else {
                // A fixed 365 dp width converted to pixels; at a density of 2.0 this gives 730 px.
                activity.getSupportActionBar().setCustomView(holder.container, new ActionBar.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 365.0F, activity.getResources().getDisplayMetrics()), ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            }
        } else {
            activity.getSupportActionBar().setCustomView(holder.container, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        }
    }
}
