/*
 * Receives the row position whose details icon was clicked.
 */
package ru.dorvavik.container.flashcard.ui.adapter;

public interface DetailClickListener {
    void onDetailClick(Integer position);
}
