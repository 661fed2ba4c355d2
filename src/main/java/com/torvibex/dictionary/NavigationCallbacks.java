/*
 * Receives back and forward taps from the navigation bar listeners.
 */
package com.torvibex.dictionary;

public abstract interface NavigationCallbacks
{
    public abstract void onPreviousClicked();
    public abstract void onNextClicked();
}
