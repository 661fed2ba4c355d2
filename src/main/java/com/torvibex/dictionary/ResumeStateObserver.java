/*
 * On any change notification, sets the fragment's pendingReload to true while the fragment is not
 * released, and to false once it is.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

final class ResumeStateObserver  extends ContentObserver {
    final TranslationFragment fragment;

    ResumeStateObserver(TranslationFragment translationfragment, Handler handler) {
       super(handler);
       fragment = translationfragment;
    }

    @Override
    public final void onChange(boolean flag) {
        TranslationFragment translationfragment = fragment;
        boolean flag1 = false;
        if (!fragment.released)
            flag1 = true;
        translationfragment.pendingReload = flag1;
    }
}
