/*
 * Translation callbacks for the words fragment: selection marks the item in the word adapter when
 * one exists, and a long press hands the item to onWordSelected.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;

final class WordsItemCallback extends AbstractTranslationCallbacks{
    final WordsFragment fragment;

    WordsItemCallback(WordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(WordItem item) {
        // Without an adapter the selection is skipped.
        if (fragment.getWordAdapter() != null) {
            fragment.getWordAdapter().setSelectedItem(item);
        }
    }

    @Override
    public final void onItemLongPressed(WordItem item) {
        fragment.onWordSelected(item);
    }

}
