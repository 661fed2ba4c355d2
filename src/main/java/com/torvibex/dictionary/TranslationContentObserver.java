/*
 * Reacts to content changes by flagging the fragment for reload and clearing the inflected flag on
 * its stored word item.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

import com.evrivo.core.WordItem;

final class TranslationContentObserver extends ContentObserver
{
    final TranslationFragment fragment;

    TranslationContentObserver(TranslationFragment translationFragment, Handler paramHandler)
    {
        super(paramHandler);
        fragment = translationFragment;
    }

    @Override
    public final void onChange(boolean paramBoolean)
    {
        // True only while the fragment is not released; a released fragment gets false.
        fragment.pendingReload = !fragment.released;
        // Arguments without an "item" entry leave the item untouched.
        if ((fragment.arguments == null) || (!fragment.arguments.containsKey("item")))
            return;
        ((WordItem) fragment.arguments.getSerializable("item")).setInflected(false);
    }
}
