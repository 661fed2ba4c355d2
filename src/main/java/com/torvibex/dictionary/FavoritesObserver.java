/*
 * Rebuilds the favorites screen's options menu whenever the observed content changes, with the
 * change delivered on the handler passed to the constructor.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

final class FavoritesObserver extends ContentObserver {
    final FavoritesActivity activity;

    FavoritesObserver(FavoritesActivity favoritesactivity, Handler handler) {
        super(handler);
        activity = favoritesactivity;
    }

    @Override
    public final void onChange(boolean flag) {
        activity.supportInvalidateOptionsMenu();
    }
}
