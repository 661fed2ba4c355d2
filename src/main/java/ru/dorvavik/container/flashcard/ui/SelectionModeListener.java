package ru.dorvavik.container.flashcard.ui;

/**
 * A listener interface for flashcard selection mode
 */
public interface SelectionModeListener {
    /**
     * Called whenever the selection mode is changed. The concrete selection
     * mode that was changed to is provided to this callback method.
     * 
     * @param mode - a mode that the user selection mode was changed to.
     */
    void onSelectionModeChanged(SelectionMode mode);
    
    /**
     * Called whenever the data is changed.
     */
    void onDataChanged();
}
