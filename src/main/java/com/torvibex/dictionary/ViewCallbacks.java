/*
 * Callbacks for a view becoming hidden or shown.
 */
package com.torvibex.dictionary;

public interface ViewCallbacks {
    void onHidden();
    void onShown();
}
