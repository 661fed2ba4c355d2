/*
 * Boolean callback that hides the keyboard when given true and otherwise puts focus back on the
 * fragment's input field; no other state is read.
 */
package com.torvibex.dictionary;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.BooleanCallback;

final class SearchFocusListener implements BooleanCallback {
    final WordsFragmentDictionary fragment;

    SearchFocusListener(WordsFragmentDictionary aFragment) {
        fragment = aFragment;
    }

    @Override
    public final void onResult(boolean isDownloaded) {
        if (isDownloaded) {
            AppHelper.hideKeyboard(fragment.inputField);
        } else {
            fragment.inputField.requestFocus();
        }
    }
}
