package com.torvibex.dictionary;

import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.adapter.CustomAdapter;

/**
 * An extension of {@link CustomAdapter} bound to a {@link WordsFragmentDictionary}.
 */
final class PagedWordList extends CustomAdapter {
    /**
     * Row view-holder callbacks go to the owning fragment, not to the Dictionary passed to super.
     */
    final WordsFragmentDictionary dictionary2;

    /**
     * Create a {@link PagedWordList}.
     * @param dictionary The owning fragment.
     * @param context The hosting {@link ActionBarActivity}.
     * @param listView The {@link ListView} to display the results.
     * @param dictionary2 The {@link Dictionary} to query.
     */
    PagedWordList(WordsFragmentDictionary dictionary, ActionBarActivity context,
                  ListView listView, Dictionary dictionary2, int wordItemId,
                  int maxwords, boolean optimize) {
        // The word item id, the word limit and the optimize flag are passed through unchanged.
        super(context, listView, dictionary2, wordItemId, maxwords, optimize);
        this.dictionary2 = dictionary;
    }

    @Override
    public ViewHolderListener getListener() {
        return dictionary2;
    }
}
