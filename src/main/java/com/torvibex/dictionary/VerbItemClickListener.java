package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.WordItem;

/**
 * An {@link android.widget.AdapterView.OnItemClickListener} that marks a word selection and opens
 * the word.
 */
final class VerbItemClickListener implements AdapterView.OnItemClickListener {
    final WordsFragmentVerbtabellen fragment;

    /**
     * Create a new {@link VerbItemClickListener}.
     * @param fragment The owning fragment.
     */
    VerbItemClickListener(WordsFragmentVerbtabellen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        WordItem wordItem = (WordItem) parent.getAdapter().getItem(position);
        // Reversed items clear the list's choice instead of marking a row.
        if (wordItem.isReversed()) {
            fragment.listView.clearChoices();
        } else {
            fragment.selectWordAt(position, false, false);
        }
        // The row's mark is updated before the word opens.
        fragment.openWord(wordItem, true);
    }
}
