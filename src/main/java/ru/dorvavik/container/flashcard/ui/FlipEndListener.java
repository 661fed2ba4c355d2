package ru.dorvavik.container.flashcard.ui;

import android.view.animation.Animation;

/**
 * Listener of the end of the first flip phase. It posts the second phase of the flip.
 */
final class FlipEndListener implements Animation.AnimationListener {
    private final FCQuizFragment fragment;

    FlipEndListener(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The second flip phase is posted to the card frame rather than started here, so it begins
     * after this callback returns.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.cardFrame.post(
                new FlipRunnable(fragment));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }
}
