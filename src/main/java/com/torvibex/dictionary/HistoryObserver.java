/*
 * Rebuilds the history screen's options menu whenever the observed content changes, with the
 * change delivered on the handler passed to the constructor.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

final class HistoryObserver extends ContentObserver {
    final HistoryActivity activity;

    HistoryObserver(HistoryActivity historyactivity, Handler handler) {
        super(handler);
        activity = historyactivity;
    }

    @Override
    public final void onChange(boolean flag) {
        activity.supportInvalidateOptionsMenu();
    }
}
