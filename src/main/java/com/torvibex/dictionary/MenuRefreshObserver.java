/*
 * Content observer that rebuilds the activity's options menu on any change notification, running
 * on the Handler passed in.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

final class MenuRefreshObserver extends ContentObserver {
    final TranslationFragment fragment;

    MenuRefreshObserver(TranslationFragment translationfragment, Handler handler) {
        super(handler);
        fragment = translationfragment;
    }

    @Override
    public final void onChange(boolean flag) {
        fragment.activity.supportInvalidateOptionsMenu();
    }
}
