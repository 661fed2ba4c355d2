/*
 * Opens a copy of the tapped history word, looking the item up in the list's adapter by its
 * position.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.evrivo.core.AppUtils;
import com.evrivo.core.WordItem;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity historyactivity) {
        activity = historyactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        WordItem worditem = (WordItem) ((BaseAdapter) adapterview.getAdapter()).getItem(i);

        // A null item at the position is skipped. Otherwise, in restricted mode a word opens only
        // if its count is not -1 or it has a source.
        if (worditem != null && (worditem.getCount() != -1 || worditem.hasSource() || !LaunchApplication.isRestrictedMode()))
            AppUtils.openWord(activity, worditem.copy());
    }
}
