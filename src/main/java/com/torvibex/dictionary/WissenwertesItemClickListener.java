/*
 * Row click handler for the WissenwertesFragment list that updates the checked row and then opens
 * the clicked item.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.WordItem;

final class WissenwertesItemClickListener implements AdapterView.OnItemClickListener {
    final WissenwertesFragment fragment;

    WissenwertesItemClickListener(WissenwertesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long itemId) {
        WordItem wordItem = (WordItem) parent.getAdapter().getItem(position);
        // Reversed items clear all checked rows instead of being selected; either way the item is
        // then opened.
        if (wordItem.isReversed()) {
            fragment.listView.clearChoices();
        } else {
            WissenwertesFragment.selectItemAt(fragment, position);
        }
        fragment.openItem(wordItem);
    }
}
