package com.evrivo.publisher;

import android.content.DialogInterface;

import com.evrivo.core.storage.HistoryTable;

final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    final PublisherProfile owner;
    final HistoryTable dictionary;

    ClearHistoryClickListener(PublisherProfile profile, HistoryTable historyTable) {
        this.owner = profile;
        this.dictionary = historyTable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This wipes every history entry. showClearHistoryDialog attaches it only to the positive button.
        this.dictionary.clearAll();
    }
}
