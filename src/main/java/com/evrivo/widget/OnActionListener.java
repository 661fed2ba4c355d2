package com.evrivo.widget;

/**
 * Told when a widget finishes an action (SimpleEditText: the keyboard is closed or focus leaves).
 */
public interface OnActionListener {
    void onAction();
}
