/*
 * Builds the action-bar search strip: a find bar inflated from actionbar_in_websearch sits in a
 * horizontal LinearLayout next to a history navigation bar. attachToActionBar installs that
 * container as the action bar's custom view. One ActionBarLayoutListener, created before either
 * bar, hides the navigation bar and widens the container while find is open.
 */
package com.torvibex.dictionary;

import android.os.Build;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.R;

final class ActionBarSearchHolder
{
    public final ActionBarActivity activity;
    public final SearchBar searchBar;
    public final NavigationBar navigationBar;
    LinearLayout container;

    public ActionBarSearchHolder(ActionBarActivity paramActionBarActivity, WebView paramWebView, NavigationCallbacks paramNavigationCallbacks, FindQueryProvider paramFindQueryProvider, boolean fullscreen)
    {
        activity = paramActionBarActivity;
        // The listener gets this holder before navigationBar and container are assigned; it reads
        // them only when visibility changes.
        ActionBarLayoutListener localActionBarLayoutListener = new ActionBarLayoutListener(this, fullscreen, paramActionBarActivity);
        ViewGroup localViewGroup = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.actionbar_in_websearch, null);
        ImageView localImageView = (ImageView)localViewGroup.findViewById(R.id.search);
        // API 16 (JELLY_BEAN) and newer gets SearchBarApi16, older versions SearchBarLegacy; both
        // get the same views, listener and full-width flag.
        searchBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? new SearchBarApi16(activity, localImageView, localViewGroup, paramWebView, localActionBarLayoutListener, paramFindQueryProvider, fullscreen, (byte) 0)
                : new SearchBarLegacy(activity, localImageView, localViewGroup, paramWebView, localActionBarLayoutListener, paramFindQueryProvider, fullscreen, (byte) 0);
        navigationBar = new HistoryNavigationBar(activity, paramNavigationCallbacks, (byte) 0);
        container = new LinearLayout(activity);
        container.setOrientation(0);
        // Zero width with weight 1 lets the search bar take whatever width the navigation bar
        // leaves.
        container.addView(searchBar.parentView, new LinearLayout.LayoutParams(0, -1, 1.0F));
        container.addView(navigationBar.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public final void attachToActionBar()
    {
        // Returns early once the container has a parent, so repeated calls do not add it again.
        if (container.getParent() != null)
            return;
        activity.getSupportActionBar().setCustomView(container, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }
}
