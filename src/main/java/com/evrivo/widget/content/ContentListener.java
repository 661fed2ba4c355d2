package com.evrivo.widget.content;

/**
 * Told when a ContentView panel closes.
 */
public interface ContentListener {
    void onDismiss();
}
