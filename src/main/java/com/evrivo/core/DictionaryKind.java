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
        return (DICTIONARY == this && AppHelper.isCurrentDictionaryReady());
    }

    /**
     * Null gives UNKNOWN. "Verbtabellen" is tested before "Auf einen Blick" in the space-joined
     * name, and any other name is DICTIONARY.
     */
    public static DictionaryKind fromContainer(final DictionaryProduct container)
    {
        if (container == null)
        {
            return UNKNOWN;
        }
        return container.getNameTextWith(" ").contains("Verbtabellen") ? VERBTABELLEN
                : container.getNameTextWith(" ").contains("Auf einen Blick") ? AEB
                : DICTIONARY;
    }

    public static DictionaryKind detect()
    {
        return fromContainer(LaunchApplication.getCurrentProduct());
    }
}
