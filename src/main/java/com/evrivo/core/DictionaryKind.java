/*
 * Classifies the current product by its name text into a dictionary, verb tables, an "Auf einen
 * Blick" product or unknown. detect reads the current product from LaunchApplication, and the
 * static aliases all forward to it or to fromContainer. The instance checks gate features that
 * need a full dictionary.
 */
package com.evrivo.core;

import com.torvibex.dictionary.LaunchApplication;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DictionaryProduct;

public enum DictionaryKind
{
    DICTIONARY, VERBTABELLEN, AEB, UNKNOWN;

    public final boolean isDictionary()
    {
        return (DICTIONARY == this);
    }

    public final boolean isDictionaryEnabled()
    {
        // The kind alone is not enough: AppHelper must also report the current dictionary as
        // ready.
        return (DICTIONARY == this && AppHelper.isCurrentDictionaryReady());
    }

    public static DictionaryKind fromContainer(final DictionaryProduct container)
    {
        if (container == null)
        {
            return UNKNOWN;
        }
        // Verbtabellen is checked first; for example, a name containing only "Auf einen Blick"
        // gives AEB, and any other name gives DICTIONARY.
        return container.getNameTextWith(" ").contains("Verbtabellen") ? VERBTABELLEN
                : container.getNameTextWith(" ").contains("Auf einen Blick") ? AEB
                : DICTIONARY;
    }

    public static DictionaryKind detect()
    {
        return fromContainer(LaunchApplication.getCurrentProduct());
    }

    // Callers use these names for detect() and fromContainer().
    public static DictionaryKind getCurrent() { return detect(); }

    public static DictionaryKind getInstance() { return detect(); }

    public static DictionaryKind kindOf(final DictionaryProduct product) { return fromContainer(product); }

    public static DictionaryKind of(final DictionaryProduct product) { return fromContainer(product); }

    public static DictionaryKind fromApp(final DictionaryProduct product) { return fromContainer(product); }

    // Flashcards, the study games and the language-pair flags need a full dictionary.
    public final boolean isFlashcardsAvailable() { return isDictionary(); }

    public final boolean isStudySupported() { return isDictionary(); }

    public final boolean hasFlashcards() { return isDictionary(); }

    public final boolean isMultiPair() { return isDictionary(); }

    // Verb tables have one language, so no direction to switch.
    public final boolean hasDirections() { return this != VERBTABELLEN; }
}
