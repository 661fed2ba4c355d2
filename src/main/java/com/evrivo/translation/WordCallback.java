package com.evrivo.translation;

import com.evrivo.core.WordItem;

import java.util.List;

import ru.dorvavik.container.DictionaryProduct;

/**
 * What a shown article belongs to: its word and the dictionaries it comes from.
 */
public final class WordCallback {
    private final WordItem key;
    private final List<DictionaryProduct> dictionaries;

    public WordCallback(WordItem key, List<DictionaryProduct> dictionaries) {
        this.key = key;
        this.dictionaries = dictionaries;
    }

    public final WordItem getKey() {
        return key;
    }

    public final List<DictionaryProduct> getDictionaryId() {
        return dictionaries;
    }
}
