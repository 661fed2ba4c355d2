/*
 * Opens a copy of the tapped favorite's word, looking the item up in the list's adapter by its
 * position.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.AppUtils;
import com.evrivo.core.WordItem;

final class FavoritesItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FavoritesActivity activity;

    FavoritesItemClickListener(FavoritesActivity favoritesactivity) {
        activity = favoritesactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        WordItem worditem = (WordItem) ((android.widget.BaseAdapter) adapterview.getAdapter()).getItem(i);

        // Outside restricted mode every tapped word opens; in restricted mode a word opens only if
        // its count is not -1 or it has a source.
        if (worditem.getCount() != -1 || worditem.hasSource() || !LaunchApplication.isRestrictedMode())
            AppUtils.openWord(activity, worditem.copy());
    }
}
