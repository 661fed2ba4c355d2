/*
 * Tracks which of a set's lists is current, as a position in the ids loaded by the overridable
 * loadIds. The chosen id is saved through CoreSettings so the next navigator starts there.
 * Selecting always switches the set's main dictionary to that list.
 */
package com.evrivo.core;

import java.util.List;

public class WordListNavigator {
    protected List wordIds;
    protected DictionarySet collection;
    private int currentIndex;

    private WordListNavigator(DictionarySet dictionarySet) {
        this.collection = dictionarySet;
        // loadIds runs inside the constructor, so an override cannot rely on its own subclass
        // fields being set yet.
        loadIds();
        int i = CoreSettings.getSavedListId();
        this.currentIndex = this.wordIds.indexOf(i);
        // A saved id that is not among these lists falls back to the first list.
        if (this.currentIndex == -1) {
            this.currentIndex = 0;
        }
    }

    /* synthetic */ WordListNavigator(DictionarySet dictionarySet, byte b) {
        this(dictionarySet);
    }

    public static WordListNavigator create(DictionarySet dictionarySet) {
        // Uses dictionary lists when there are any, else catalog lists, else returns null.
        return !dictionarySet.getDictionaryIndices().isEmpty() ? new WordListNavigator(dictionarySet) : !dictionarySet.getCatalogIndices().isEmpty() ? new CatalogNavigator(dictionarySet, (byte) 0) : null;
    }

    private void selectIndex(int i) {
        CoreSettings.setSavedListId(i);
        this.collection.getMainDictionary().selectList(i);
    }

    protected void loadIds() {
        this.wordIds = this.collection.getDictionaryIndices();
    }

    public final boolean select(int i) {
        boolean z;
        // An id that is not among the lists returns false and keeps the current position.
        int index = this.wordIds.indexOf(i);
        if (index != -1) {
            this.currentIndex = index;
            applyCurrent();
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public final Dictionary getCurrentDictionary() {
        applyCurrent();
        return this.collection.getMainDictionary();
    }

    public final Dictionary selectDictionary(int i) {
        selectIndex(i);
        return this.collection.getMainDictionary();
    }

    public final boolean isCurrentReady() {
        return getCurrentDictionary().hasPairedList();
    }

    public final void applyCurrent() {
        selectIndex(((Integer) this.wordIds.get(this.currentIndex)).intValue());
    }
}
