/*
 * History of visited word entries, holding the current entry, a folder adapter and a saved scroll
 * state.
 */
package com.torvibex.dictionary;

import android.os.Parcelable;

import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.FolderAdapter;

import java.util.Iterator;
import java.util.LinkedList;

final class WordHistory {
    final LinkedList entries = new LinkedList();
    WordHistoryEntry current;
    FolderAdapter adapter;
    Parcelable scrollState;

    // Returns the entry holding exactly this item, or null.
    static WordHistoryEntry findEntry(WordHistory history, WordItem item) {
        Iterator iterator = history.entries.iterator();
        while (iterator.hasNext()) {
            WordHistoryEntry entry = (WordHistoryEntry) iterator.next();
            // Matching is by reference, so an equal but distinct WordItem is not found; the first
            // match wins.
            if (entry.item == item) {
                return entry;
            }
        }
        return null;
    }
}
