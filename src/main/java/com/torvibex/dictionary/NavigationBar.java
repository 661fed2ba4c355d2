/*
 * Holds back and forward buttons taken from an inflated view and routes their taps to
 * NavigationCallbacks through two listeners.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.R;

abstract class NavigationBar
{
    final ActionBarActivity activity;
    final View view;
    final ImageView backButton;
    final ImageView backDisabledButton;
    final ImageView forwardButton;
    final ImageView forwardDisabledButton;

    private NavigationBar(ActionBarActivity activity, View view, NavigationCallbacks callbacks)
    {
        this.activity = activity;
        this.view = view;
        // The view must contain back and forward; a missing one fails here when the listener is
        // set.
        backButton = (ImageView)view.findViewById(R.id.back);
        backButton.setOnClickListener(new NavigationBackListener(this, callbacks));
        // The disabled variants are only looked up; no listener is attached to them, so taps on
        // them do nothing here.
        backDisabledButton = (ImageView)view.findViewById(R.id.back_dis);
        forwardButton = (ImageView)view.findViewById(R.id.forward);
        forwardButton.setOnClickListener(new NavigationForwardListener(this, callbacks));
        forwardDisabledButton = (ImageView)view.findViewById(R.id.forward_dis);
    }

    NavigationBar(ActionBarActivity activity, View view, NavigationCallbacks callbacks, byte b)
    {
        this(activity, view, callbacks);
    }
}
