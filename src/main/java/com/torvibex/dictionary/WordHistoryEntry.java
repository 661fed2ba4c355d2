/*
 * Pairs a word item with its own navigation state, created empty with the entry.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;

final class WordHistoryEntry {
    WordItem item;
    NavigationState history;

    WordHistoryEntry(WordItem item) {
        this.item = item;
        history = new NavigationState();
    }
}
