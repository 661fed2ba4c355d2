package com.evrivo.core.adapter;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Redraws the history rows when the stored entries change, so icons and texts follow them.
 */
final class IconLoader extends ContentObserver {
    private final HistoryAdapter adapter;

    IconLoader(HistoryAdapter adapter, Handler handler) {
        super(handler);
        this.adapter = adapter;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The cursor reads the changed rows again; its data observer then redraws the list
        adapter.requery();
    }
}
