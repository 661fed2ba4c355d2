/*
 * Connects the drawer's open and close events to the action bar and to the owner's listeners.
 * Opening shows a logo in the action bar and redraws the list. Closing either runs a deferred
 * action stored in groupList's tag or restores the bar for the selected item.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.View;

import com.torvibex.ActionBarActivity;

final class DrawerToggle extends ActionBarDrawerToggle {
	DrawerToggle(NavigationDrawer navigationdrawer, Activity activity1, DrawerLayout drawerlayout, int i, ActionBarActivity actionbaractivity)
    {
        // The two zeros are the open and close description resources.
        super(activity1, drawerlayout, i, 0, 0);
        owner = navigationdrawer;
        activity = actionbaractivity;
    }

	@Override
    public final void onDrawerClosed(View view)
    {
        // A Runnable in the tag runs once, after the drawer has fully closed; the tag is cleared
        // so it cannot run again, and needsRefresh postpones the action bar update to the owner's
        // next refresh().
        if(owner.groupList.getTag() instanceof Runnable)
        {
            ((Runnable)owner.groupList.getTag()).run();
            owner.groupList.setTag(null);
            owner.needsRefresh = true;
        } else
        {
            owner.updateActionBar();
        }
        // The close is not reported to the open listener while the activity is finishing.
        if(!activity.isFinishing() && owner.openListener != null)
            owner.openListener.onResult(false);
    }

	@Override
    public final void onDrawerOpened(View view)
    {
        TypedValue typedvalue = new TypedValue();
        activity.getResources().getValue(R.drawable.action_bar_logo, typedvalue, true);
        // A non-zero value for the logo resource gives a logo-only bar; otherwise the bar shows
        // the app icon and full name.
        if(typedvalue.data != 0)
        {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(typedvalue.resourceId);
            activity.getSupportActionBar().setTitle(null);
            activity.getSupportActionBar().setSubtitle(null);
        } else
        {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(R.drawable.icon);
            activity.getSupportActionBar().setTitle(activity.getString(R.string.mapp_name_full));
            activity.getSupportActionBar().setSubtitle(null);
        }
        activity.supportInvalidateOptionsMenu();
        owner.adapter.notifyDataSetInvalidated();
        if(owner.openListener != null)
            owner.openListener.onResult(true);
    }

	@Override
    public final void onDrawerStateChanged(int i)
    {
        if(owner.stateListener != null)
            owner.stateListener.onComplete();
    }

    final ActionBarActivity activity;
    final NavigationDrawer owner;
}
