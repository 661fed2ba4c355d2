/*
 * A long press on a favorites row asks the activity to confirm removing that row's word, and
 * returning true consumes the press, so no regular click follows.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.WordItem;

final class FavoritesItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final FavoritesActivity activity;

    FavoritesItemLongClickListener(FavoritesActivity favoritesactivity) {
        activity = favoritesactivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        activity.confirmClear((WordItem) adapterview.getItemAtPosition(i));
        return true;
    }
}
