package com.evrivo.core.storage;

import android.content.Context;

import com.evrivo.core.DictionarySet;

import ru.dorvavik.container.DictionaryProduct;

/**
 * Brings the history and favourites tables of a product up to date with its dictionary before a
 * screen lists them.
 */
public final class StorageInit {
    public static void prepare(Context context, DictionaryProduct product, DictionarySet dictionarySet) {
        HistoryTable.syncFromDictionary(context, product, dictionarySet);
        FavoritesTable.syncFromDictionary(context, product, dictionarySet);
    }

    private StorageInit() {
    }
}
