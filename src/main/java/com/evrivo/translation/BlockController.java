package com.evrivo.translation;

/**
 * Follows the article page of a translation view (TranslationWebViewClient reports the page
 * events) and the hide-blocks control on it. Implementers take the events they need.
 */
public interface BlockController {
    default void onLoadStarted() {
    }

    default void onWordChanged() {
    }

    default void onPageLoaded() {
    }

    default void hideBlocks() {
    }

    default void showBlocks() {
    }

    default void dismissBlocks() {
    }

    // Called when the view leaves the word
    default void hide() {
        dismissBlocks();
    }
}
