/*
 * Chooses the find-on-page hint label from the publisher profile, asking for the dictionary
 * variant only when it applies.
 */
package com.torvibex.dictionary;

import android.content.Context;

import com.evrivo.core.DictionaryKind;
import com.evrivo.core.WordItem;
import com.evrivo.publisher.PublisherProfile;

final class DictionaryHintProvider implements FindQueryProvider
{
    final TranslationFragment fragment;
    private final boolean isDictionaryMode;

    DictionaryHintProvider(TranslationFragment translationFragment)
    {
        fragment = translationFragment;
        // Read once here, so a later change of the current dictionary kind does not affect this
        // provider.
        isDictionaryMode = DictionaryKind.getCurrent() == DictionaryKind.DICTIONARY;
    }

    @Override
    public final String getQuery(Context paramContext)
    {
        WordItem localWordItem = null;
        if (fragment.translationView != null)
            localWordItem = fragment.translationView.getCurrentItem();
        // True only in dictionary mode with a current item that is not external; no translation
        // view or no item gives false.
        boolean bool = isDictionaryMode && localWordItem != null && !localWordItem.external;
        return PublisherProfile.getInstance().getFindOnPageLabel(paramContext, bool);
    }
}
