/*
 * Word list controller for the dictionary fragment that sends view-holder events back to the
 * fragment; everything else comes from the base controller.
 */
package com.torvibex.dictionary;

import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.adapter.WordListController;

import java.util.List;

final class DictionaryListAdapter extends WordListController {
    final WordsFragmentDictionary fragment;

    DictionaryListAdapter(WordsFragmentDictionary fragment, ActionBarActivity activity, ListView listView, Dictionary dictionary, List entries, AppState state, boolean enabled) {
        super(activity, listView, dictionary, entries, state, enabled);
        this.fragment = fragment;
    }

    @Override
    public final ViewHolderListener getListener() {
        return fragment;
    }
}
