package com.evrivo.widget;

/**
 * Told when a MessageBar goes away. The event says why: EVENT_ACTION (the action was tapped),
 * EVENT_TIMEOUT or EVENT_MANUAL (dismiss() was called).
 */
public abstract class MessageBarCallback {
    public void onDismissed(MessageBar bar, int event) {
    }
}
