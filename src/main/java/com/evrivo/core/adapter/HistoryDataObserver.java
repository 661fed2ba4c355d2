package com.evrivo.core.adapter;

import android.database.DataSetObserver;

/**
 * Passes the cursor's changes on to the list of the adapter.
 */
final class HistoryDataObserver extends DataSetObserver {
    private final HistoryAdapter adapter;

    HistoryDataObserver(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
