/*
 * Runnable wrapper that reloads the fragment's word list when run, so the reload can be deferred.
 */
package com.torvibex.dictionary;

final class DictionaryRefreshRunnable implements Runnable {
    final WordsFragmentDictionary fragment;

    DictionaryRefreshRunnable(WordsFragmentDictionary aFragment) {
        fragment = aFragment;
    }

    @Override
    public final void run() {
        fragment.reloadList();
    }
}
