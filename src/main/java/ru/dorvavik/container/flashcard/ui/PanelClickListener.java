package ru.dorvavik.container.flashcard.ui;

import android.view.View;

/**
 * A proxy click listener for disabling of the panels when they clicked.
 */
final class PanelClickListener implements View.OnClickListener {
    private final QuizPanelsController panels;
    private final View.OnClickListener listener;
    
    PanelClickListener(QuizPanelsController panels, View.OnClickListener listener) {
        this.panels = panels;
        this.listener = listener;
    }

    /**
     * Disables all panels after the wrapped listener runs, so a second tap cannot repeat the
     * action until the panels are enabled again.
     */
    public void onClick(final View v) {
        listener.onClick(v);
        panels.applyEnabled(false);
    }
}
