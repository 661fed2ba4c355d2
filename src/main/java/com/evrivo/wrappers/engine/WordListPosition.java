package com.evrivo.wrappers.engine;

/**
 * A list id and an item index in that list.
 */
public class WordListPosition {
    public int listId;
    public int itemIndex;

    public WordListPosition(int listId, int itemIndex) {
        this.listId = listId;
        this.itemIndex = itemIndex;
    }
}
