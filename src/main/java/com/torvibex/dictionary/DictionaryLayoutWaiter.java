/*
 * Waits for the tab strip to be laid out by reposting itself on the fragment's handler, then
 * scrolls to the current tab once the width is known.
 */
package com.torvibex.dictionary;

import android.view.View;

final class DictionaryLayoutWaiter implements Runnable {
    final WordsFragmentDictionary fragment;

    DictionaryLayoutWaiter(WordsFragmentDictionary aFragment) {
        fragment = aFragment;
    }

    @Override
    public final void run() {
        if (fragment.tabScroll.getVisibility() == View.VISIBLE && fragment.tabScroll.getWidth() == 0) {
            fragment.handler.post(this);
        } else {
            fragment.scrollToTab(null);
        }
    }
}
