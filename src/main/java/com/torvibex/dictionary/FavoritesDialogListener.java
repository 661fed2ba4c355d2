/*
 * Handles confirmation of a favorites removal: when no item was given every favorite is cleared,
 * otherwise only that item is removed from the activity's favorites store.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

import com.evrivo.core.WordItem;

final class FavoritesDialogListener implements android.content.DialogInterface.OnClickListener {
    final FavoritesActivity activity;
    final WordItem item;

    FavoritesDialogListener(FavoritesActivity favoritesactivity, WordItem worditem) {
        activity = favoritesactivity;
        item = worditem;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (item == null)
            activity.favoritesStore.clearAll();
        else
            activity.favoritesStore.removeItem(item);
    }
}
