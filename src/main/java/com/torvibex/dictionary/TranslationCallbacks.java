/*
 * Turns previous and next clicks into back and forward moves through the fragment translation
 * view's history.
 */
package com.torvibex.dictionary;

final class TranslationCallbacks implements NavigationCallbacks {
    final TranslationFragment fragment;

    TranslationCallbacks(TranslationFragment translationfragment) {
        fragment = translationfragment;
    }

    @Override
    public final void onPreviousClicked() {
        fragment.translationView.goBack();
    }

    @Override
    public final void onNextClicked() {
        fragment.translationView.goForward();
    }
}
