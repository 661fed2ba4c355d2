package com.evrivo.widget;

/**
 * Told when a widget's state flips (WebView: scrolling starts with true, stops with false).
 */
public interface StateListener {
    void onStateChanged(boolean active);
}
