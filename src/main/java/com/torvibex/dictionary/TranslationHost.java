/*
 * Callbacks a translation screen's host provides: status and intent results, item selection and
 * long press, whether search is on, the morphology and flashcard activity classes, and whether
 * flashcards may be added.
 */
package com.torvibex.dictionary;

import android.content.Intent;

import com.evrivo.core.WordItem;

public abstract interface TranslationHost
{
    public abstract void onStatus(int type, String message);

    public abstract void onIntentResult(Intent intent);

    public abstract void onItemSelected(WordItem wordItem);

    public abstract boolean isSearchEnabled();

    public abstract void onItemLongPressed(WordItem wordItem);

    public abstract Class getMorphoClass();

    public abstract Class getFlashcardClass();

    public abstract boolean canAddFlashcard();
}
