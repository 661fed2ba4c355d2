/*
 * Drawer toggle that puts a logo in the action bar while the drawer is open and puts the previous
 * title back when it closes. onDrawerOpened saves the current product, title and subtitle before
 * changing them. onDrawerClosed restores them only if the current product is still the saved one,
 * so a product switch made from the drawer keeps the title it set.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.View;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.R;

final class DrawerLogoToggle extends ActionBarDrawerToggle {
    final StartTranslateActivity activity;
    private DictionaryProduct savedContainer;
    private CharSequence savedTitle;
    private CharSequence savedSubtitle;

    DrawerLogoToggle(StartTranslateActivity startTranslateActivity,
                     Activity activity, DrawerLayout drawerLayout, int i) {
        // The two zeros are passed as the open and close content-description string resources.
        super(activity, drawerLayout, i, 0, 0);
        this.activity = startTranslateActivity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
        // This is an identity check on the product captured at open time.
        if (savedContainer == LaunchApplication.getCurrentProduct()) {
            activity.getSupportActionBar().setTitle(savedTitle);
            activity.getSupportActionBar().setSubtitle(savedSubtitle);
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        savedContainer = LaunchApplication.getCurrentProduct();
        savedTitle = activity.getSupportActionBar().getTitle();
        savedSubtitle = activity.getSupportActionBar().getSubtitle();
        TypedValue typedvalue = new TypedValue();
        activity.getResources().getValue(R.drawable.action_bar_logo, typedvalue, true);
        // A non-zero data field is taken as a usable action_bar_logo. In that case the logo alone
        // is shown with no title. Otherwise the app icon is shown with the full app name as the
        // title.
        if (typedvalue.data != 0) {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(typedvalue.resourceId);
            activity.getSupportActionBar().setTitle(null);
            activity.getSupportActionBar().setSubtitle(null);
        } else {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(R.drawable.icon);
            activity.getSupportActionBar().setTitle(
                    activity.getString(R.string.mapp_name_full));
            activity.getSupportActionBar().setSubtitle(null);
        }
    }
}
