/*
 * How far a card's front and back html have been built.
 */
package ru.dorvavik.container.flashcard.quiz;

public enum HtmlLoadingState {
    WAIT_FOR_LOADING_HTML,
    LOADING_FRONT_SIDE_HTML,
    LOADING_BACK_SIDE_HTML,
    COMPLETE
}
