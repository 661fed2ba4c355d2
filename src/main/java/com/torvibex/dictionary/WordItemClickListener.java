package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.WordItem;

/**
 * An {@link android.widget.AdapterView.OnItemClickListener} that opens the clicked
 * {@link WordItem} and marks its position unless suggestions are shown.
 */
final class WordItemClickListener implements AdapterView.OnItemClickListener {
    final WordsFragmentDictionary dictionary;

    /**
     * Create a new {@link WordItemClickListener}.
     * @param dictionary The owning fragment.
     */
    WordItemClickListener(WordsFragmentDictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // showingSuggestion is read before openWord, so the choice follows the state at the moment
        // of the click.
        boolean isPlaylist = !dictionary.showingSuggestion;
        WordItem wordItem = (WordItem) parent.getAdapter().getItem(position);
        dictionary.openWord(wordItem, true);
        // The row is marked only in the normal list, never in suggestions.
        if (isPlaylist) {
            dictionary.selectWordAt(position, false, false);
        }
    }
}
