package ru.dorvavik.container.flashcard.ui;

/**
 * Callback taking a single MainMenuItem result.
 */
interface ResultCallback {
    void accept(MainMenuItem item);
}
