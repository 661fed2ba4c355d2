/*
 * Runnable that hides and rebuilds the fragment's connectors, then slides the correctWord view
 * between two margin positions over one second with LayoutMarginAnimation, which reads this
 * object's start, end and correctWord fields, and finally logs the fragment's state.
 */
package ru.dorvavik.container.pons_games.snake;

import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AnimateLayoutRunnable implements Runnable {
    final SnakeFragment fragment;
    final TextView correctWord;
    /**
     * The width and height of start and end hold left and top margins, not sizes.
     */
    final FrameLayout.LayoutParams start;
    final FrameLayout.LayoutParams end;

    AnimateLayoutRunnable(SnakeFragment fragment, TextView correctWord, FrameLayout.LayoutParams start, FrameLayout.LayoutParams end) {
        this.fragment = fragment;

        this.correctWord = correctWord;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        this.fragment.hideConnectors();
        this.fragment.buildConnectorMap();
        Animation animation = new LayoutMarginAnimation(this);
        animation.setDuration(1000L);
        this.correctWord.startAnimation(animation);
        this.fragment.logState();
    }
}
