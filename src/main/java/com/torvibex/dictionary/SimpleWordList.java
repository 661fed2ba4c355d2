package com.torvibex.dictionary;

import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.adapter.DictionaryWordListAdapter;

/**
 * An extension of {@link DictionaryWordListAdapter} bound to a {@link WordsFragmentDictionary}.
 */
final class SimpleWordList extends DictionaryWordListAdapter {
    /**
     * Row view-holder callbacks go to the owning fragment, not to the Dictionary passed to super.
     */
    final WordsFragmentDictionary dictionary3;

    /**
     * Create a {@link SimpleWordList}.
     * @param dictionary The owning fragment.
     * @param context Activity context.
     * @param listView Target {@link ListView}.
     * @param dictionary2 The {@link Dictionary} to be looked up.
     */
    SimpleWordList(WordsFragmentDictionary dictionary, ActionBarActivity context,
                   ListView listView, Dictionary dictionary2, int textSize, int wordItemLayout) {
        super(context, listView, dictionary2, textSize, wordItemLayout);
        this.dictionary3 = dictionary;
    }

    @Override
    public ViewHolderListener getListener() {
        return dictionary3;
    }
}
