/*
 * Fixes TranslationHost defaults: status messages and intent results are dropped, search stays off
 * unless isSearchEnabled is overridden, and the final methods pin the morphology and flashcard
 * activities and always allow adding flashcards. Subclasses still implement onItemSelected and
 * onItemLongPressed.
 */
package com.torvibex.dictionary;

import android.content.Intent;

import ru.dorvavik.container.flashcard.ui.FCAddingCardsActivity;

public abstract class AbstractTranslationCallbacks
    implements TranslationHost
{
    @Override
    public final void onStatus(int type, String message)
    {
    }

    @Override
    public final void onIntentResult(Intent paramIntent)
    {
    }

    @Override
    public boolean isSearchEnabled()
    {
        return false;
    }

    @Override
    public final Class getMorphoClass()
    {
        return TranslationMorphoActivity.class;
    }

    @Override
    public final Class getFlashcardClass()
    {
        return FCAddingCardsActivity.class;
    }

    @Override
    public final boolean canAddFlashcard()
    {
        return true;
    }
}
