package ru.dorvavik.container.flashcard.ui;

/**
 * Selection modes of the flashcard settings list. Depending on them,
 * the behavior or appearance of the UI will vary
 */
public enum SelectionMode {
    /**
     * Default mode without contextual selection.
     */
    NORMAL,
    
    /**
     * Contextual multiple selection using Action Bar
     */
    ACTIONB_CONTEXTUAL_SELECTION;
}
