/*
 * Translation callbacks for the WissenwertesFragment list: selecting an item marks it in the list
 * adapter, and long presses are ignored.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordListAdapter;

final class WissenwertesItemCallback extends AbstractTranslationCallbacks {
    final WissenwertesFragment fragment;

    WissenwertesItemCallback(WissenwertesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(WordItem item) {
        // The list's adapter must be a WordListAdapter, or the cast fails.
        WordListAdapter adapter = (WordListAdapter) fragment.listView.getAdapter();
        adapter.setSelectedItem(item);
    }

    @Override
    public final void onItemLongPressed(WordItem item) {
        // do nothing
    }
}
