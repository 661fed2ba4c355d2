/*
 * Keeps the quiz panel buttons disabled while a panel animation runs and enables them again when
 * it ends, so the buttons cannot be pressed during the fade-in.
 */
package ru.dorvavik.container.flashcard.ui;

import android.view.animation.Animation;

/**
 * Manages the animation and enabling of panels
 */
final class PanelAnimationListener implements Animation.AnimationListener {
    private final QuizPanelsController panels;

    PanelAnimationListener(QuizPanelsController quizPanels) {
        this.panels = quizPanels;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        panels.applyEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panels.applyEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }
}
