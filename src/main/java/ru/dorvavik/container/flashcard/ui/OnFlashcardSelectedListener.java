package ru.dorvavik.container.flashcard.ui;

import ru.dorvavik.container.flashcard.model.FlashCard;

/**
 * Handles selection of a flashcard box.
 */
public interface OnFlashcardSelectedListener {
    /**
     * Receives the box whose row was navigated to in the settings list.
     */
    void onFlashcardSelected(FlashCard card);
}
