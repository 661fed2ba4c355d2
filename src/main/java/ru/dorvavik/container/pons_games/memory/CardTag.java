package ru.dorvavik.container.pons_games.memory;

import android.view.View;

/**
 * This class binds text of the card to the view itself, number of the card, save the visibility
 * of the card, and the view itself
 * 
 */
public final class CardTag {
    /**
     * Pair number from buildBoard, shared by a question card and its answer card.
     */
    int index;
    String text;
    boolean opened;
    boolean removed = false;
    View view;

    public CardTag(int index, String text, View view) {
        this.index = index;
        this.text = text;
        this.view = view;
    }

}
