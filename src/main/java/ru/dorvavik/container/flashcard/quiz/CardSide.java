/*
 * The two faces of a card, each with its own html and listener.
 */
package ru.dorvavik.container.flashcard.quiz;

/**
 * Сторона карточки
 */
public enum CardSide {
    FRONT, BACK
}
