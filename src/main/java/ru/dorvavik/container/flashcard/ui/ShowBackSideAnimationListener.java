/*
 * Ties the reveal of the back side to an animation. When it starts, the current card is set to
 * SHOWING_BACK_SIDE and the card view shows that state with the fragment's long fade-in. When it
 * ends, the fragment is told the page is ready.
 */
package ru.dorvavik.container.flashcard.ui;

import android.view.animation.Animation;

import ru.dorvavik.container.flashcard.quiz.CardState;

/**
 * Switches the current card to showing its back side when the animation starts.
 */
final class ShowBackSideAnimationListener implements Animation.AnimationListener {
    private final FCQuizFragment fragment;
    
    ShowBackSideAnimationListener(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.onPageReady();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.currentCard.setState(CardState.SHOWING_BACK_SIDE);
        fragment.cardView.showState(fragment.currentCard.getState(), fragment.longFadeIn);
    }
}
