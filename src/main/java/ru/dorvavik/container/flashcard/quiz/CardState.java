/*
 * Display stages of a quiz card; reset returns a card to WAIT_FOR_SHOW.
 */
package ru.dorvavik.container.flashcard.quiz;

/**
 * Возможные состояния QuizCard
 */
public enum CardState {
    WAIT_FOR_SHOW,
    SHOWING_FRONT_SIDE,
    SHOWING_BACK_SIDE,
    COMPLETE
}
