package ru.dorvavik.container.flashcard.ui;

/**
 * Callback taking a single MenuItem2 result.
 */
interface ResultCallback {
    void accept(MenuItem2 item);
}
