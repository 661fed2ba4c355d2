/*
 * Navigation bar built from the actionbar_in_history layout. The byte argument is ignored, and
 * both constructors pass straight through to NavigationBar, which wires back and forward taps to
 * the callbacks.
 */
package com.torvibex.dictionary;

import android.view.LayoutInflater;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.R;

final class HistoryNavigationBar extends NavigationBar
{
    private HistoryNavigationBar(ActionBarActivity paramActionBarActivity, NavigationCallbacks paramNavigationCallbacks)
    {
        super(paramActionBarActivity, LayoutInflater.from(paramActionBarActivity).inflate(R.layout.actionbar_in_history, null), paramNavigationCallbacks, (byte) 0);
    }

    HistoryNavigationBar(ActionBarActivity paramActionBarActivity, NavigationCallbacks paramNavigationCallbacks, byte paramByte)
    {
        this(paramActionBarActivity, paramNavigationCallbacks);
    }
}
