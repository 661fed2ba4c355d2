/*
 * Runs the second half of the card flip after it is posted: it swaps the front web view for the
 * back one and rotates the frame from 90 to 180 degrees, then hands the end of the turn to the
 * fragment's flip listener.
 */
package ru.dorvavik.container.flashcard.ui;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.evrivo.widget.Rotate3dAnimation;

/**
 * Runner of the flip. It performs the second phase of flip from front to back.
 */
final class FlipRunnable implements Runnable {
    private final FCQuizFragment fragment;

    FlipRunnable(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The pivot is the frame's centre and the depth is 0.7 of its width; for example, a 600 by
        // 400 frame turns about (300, 200) with depth 420.
        final float centerX = fragment.cardFrame.getWidth() / 2.0f;
        final float centerY = fragment.cardFrame.getHeight() / 2.0f;

        fragment.frontWebView.setVisibility(View.INVISIBLE);
        fragment.backWebView.setVisibility(View.VISIBLE);
        fragment.backWebView.requestFocus();

        Rotate3dAnimation rotation = new Rotate3dAnimation(
                90, 180, centerX, centerY,
                fragment.cardFrame.getWidth() * 0.7f, false);
        rotation.setDuration(300);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        rotation.setAnimationListener(fragment.cardFlipListener);

        fragment.cardFrame.startAnimation(rotation);
    }
}
