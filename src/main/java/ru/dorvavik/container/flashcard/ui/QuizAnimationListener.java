/*
 * When the fade-in ends, reveals the quiz bullets and card frame, detaches itself from the fade-in
 * and restores the saved quiz state.
 */
package ru.dorvavik.container.flashcard.ui;

import android.view.View;
import android.view.animation.Animation;

final class QuizAnimationListener implements Animation.AnimationListener {
    final FCQuizFragment fragment;

    QuizAnimationListener(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    public final void onAnimationEnd(Animation paramAnimation) {
        fragment.bulletsPanel.clearAnimation();
        fragment.bulletsPanel.setVisibility(View.VISIBLE);
        fragment.cardFrame.setVisibility(View.VISIBLE);
        // Detaching keeps later runs of the shared fade-in from repeating this restore.
        fragment.fadeIn.setAnimationListener(null);
        FCQuizFragment.restoreState(fragment, fragment.savedState);
    }

    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    public final void onAnimationStart(Animation paramAnimation) {
    }
}
