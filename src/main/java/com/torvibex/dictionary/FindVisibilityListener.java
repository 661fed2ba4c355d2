/*
 * Callback told when the search bar is shown or hidden.
 */
package com.torvibex.dictionary;

interface FindVisibilityListener {
    void onVisibilityChanged(boolean isVisible);
}
