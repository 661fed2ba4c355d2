/*
 * Takes a query, finds its search position in the fragment's dictionary and selects that word in
 * the list. In table layout with a word adapter it first settles the highlighted row: an exact
 * match clears the highlight and selects at once, a valid history entry for a word not in the list
 * restores that selection, and otherwise a highlight more than one row from the search position is
 * cleared.
 */
package com.torvibex.dictionary;

import com.evrivo.core.SelectionState;
import com.evrivo.core.StringCallback;
import com.evrivo.core.adapter.CustomAdapter;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.publisher.PublisherProfile;

final class DictionaryQueryListener implements StringCallback {
    final WordsFragmentDictionary fragment;

    DictionaryQueryListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String query) {
        if (query != null) {
            int allIndex = fragment.getDictionary().getSearchIndex(query);
            if (PublisherProfile.getInstance().isTableLayout() && fragment.getWordAdapter() != null) {
                WordListAdapter adapter = fragment.getWordAdapter();
                CustomAdapter customAdapter = adapter instanceof CustomAdapter ? (CustomAdapter) adapter : null;

                // If the exact word exists but allIndex is negative, control falls through to the
                // history logic below.
                if (fragment.getDictionary().findExactWordIndex(query) != -1 && fragment.isExactMatch(query)) {
                    if (customAdapter != null) {
                        customAdapter.clearSelection();
                    }
                    if (allIndex >= 0) {
                        fragment.selectWordAt(allIndex, true, true);
                        return;
                    }
                }
                if (customAdapter != null) {
                    SelectionState historySelection = null;
                    try {
                        // If this lookup throws, the error is printed and historySelection stays
                        // null, so the else branch runs.
                        historySelection = fragment.getDictionary().getHistoryEntry(query);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int wordIndex = fragment.getDictionary().getWordIndex(query);
                    if (historySelection != null && historySelection.index != -1 && !historySelection.excluded && wordIndex == -1) {
                        customAdapter.setSelection(historySelection);
                    } else {
                        int index = customAdapter.getSelectedIndex();
                        // Example: with allIndex 10, a highlight at 11 stays and one at 12 is
                        // cleared; a negative selected index is never cleared here.
                        if (index >= 0 && Math.abs(allIndex - index) > 1) {
                            customAdapter.clearSelection();
                        }
                    }
                }
            }
            if (allIndex >= 0) {
                fragment.selectWordAt(allIndex, true, true);
            }
        }
    }
}
