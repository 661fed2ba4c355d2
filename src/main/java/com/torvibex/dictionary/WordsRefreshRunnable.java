/*
 * Holds a view holder and passes it to the activity controller's handleClick when run, so the
 * click can be handled later.
 */
package com.torvibex.dictionary;

import com.evrivo.core.adapter.ItemViewHolder;

final class WordsRefreshRunnable implements Runnable {
    final WordsFragment fragment;
    final ItemViewHolder result;

    WordsRefreshRunnable(WordsFragment fragment, ItemViewHolder result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void run() {
        fragment.activity.controller.handleClick(result);
    }
}
