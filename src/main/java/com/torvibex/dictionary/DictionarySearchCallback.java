/*
 * Engine task that finishes a dictionary search in the fragment: on success it installs a fresh
 * adapter and selects the first word, and on an empty result or failure it stops the search and
 * shows the no-results state with the query text.
 */
package com.torvibex.dictionary;

import com.evrivo.core.Dictionary;
import com.evrivo.core.EngineTask;
import com.evrivo.search.SearchMode;

final class DictionarySearchCallback extends EngineTask {
    final WordsFragmentDictionary fragment;
    final Dictionary dictionary;

    DictionarySearchCallback(WordsFragmentDictionary fragment, SearchMode type, int id, String query, Dictionary dictionary) {
        super(type, id, query);

        this.fragment = fragment;
        this.dictionary = dictionary;
    }

    @Override
    public final void execute() {
        fragment.hideProgress();
        // An empty result takes the same path as a failure.
        if (dictionary.getWordCount() > 0) {
            fragment.listView.setAdapter(fragment.createAdapter(dictionary));
            fragment.showEmptyState();
            fragment.selectWordAt(0, true, true);
        } else {
            dictionary.stopSearch();
            fragment.showNoResults(text);
        }
    }

    @Override
    public final void executeAt(int code) {
        // The failure is logged with the mode key and code but never thrown.
        new Exception("'" + mode.key + "' search failure, code: " + code).printStackTrace();
        fragment.hideProgress();
        dictionary.stopSearch();
        fragment.showNoResults(text);
    }
};
