/*
 * Holds a query and starts the fragment's search with it when run, so a search can be deferred
 * through the Runnable interface.
 */
package com.torvibex.dictionary;

final class DictionarySearchRunnable implements Runnable {
    final String query;
    final WordsFragmentDictionary fragment;

    DictionarySearchRunnable(WordsFragmentDictionary aFragment, String aQuery) {
        fragment = aFragment;
        query = aQuery;
    }

    @Override
    public final void run() {
        fragment.startSearch(query);
    }
}
