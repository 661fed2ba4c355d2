/*
 * Walks the set's catalog lists instead of its dictionary lists by overriding loadIds, which the
 * base constructor calls first.
 */
package com.evrivo.core;

public final class CatalogNavigator extends WordListNavigator {
    private CatalogNavigator(DictionarySet dictionarySet) {
        super(dictionarySet, (byte) 0);
    }

    /* synthetic */ CatalogNavigator(DictionarySet dictionarySet, byte b) {
        this(dictionarySet);
    }

    @Override
    protected final void loadIds() {
        this.wordIds = this.collection.getCatalogIndices();
    }
}
