/*
 * Content observer that refreshes the words fragment on every change, self-triggered or not, with
 * delivery on the given handler.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

final class WordsContentObserver extends ContentObserver {
    final WordsFragment fragment;

    WordsContentObserver(WordsFragment fragment, Handler handler) {
        super(handler);

        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        fragment.refresh();
    }
}
