/*
 * Sends taps on the navigation bar's back button to the callbacks' onPreviousClicked; the view
 * that was tapped plays no part.
 */
package com.torvibex.dictionary;

import android.view.View;

final class NavigationBackListener
    implements View.OnClickListener
{
    final NavigationBar navigation;
    final NavigationCallbacks callbacks;

    NavigationBackListener(NavigationBar navigation, NavigationCallbacks callbacks)
    {
        this.navigation = navigation;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View v)
    {
        callbacks.onPreviousClicked();
    }
}
