/*
 * Completion callback that hides the soft keyboard from the fragment's input field, for use
 * wherever a VoidCallback is expected.
 */
package com.torvibex.dictionary;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.VoidCallback;

final class KeyboardHideCallback implements VoidCallback {
    final WordsFragmentDictionary fragment;

    KeyboardHideCallback(final WordsFragmentDictionary aFragment) {
        fragment = aFragment;
    }

    @Override
    public final void onComplete() {
        AppHelper.hideKeyboard(fragment.inputField);
    }
}
