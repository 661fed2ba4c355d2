/*
 * Animation that moves the wrapper's correctWord view by linearly interpolating its left and top
 * margins between the start and end params held by AnimateLayoutRunnable, and writes them back on
 * every frame.
 */
package ru.dorvavik.container.pons_games.snake;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

final class LayoutMarginAnimation extends Animation {
    final AnimateLayoutRunnable wrapper;

    LayoutMarginAnimation(AnimateLayoutRunnable wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {
        // The start/end params carry the margins to move between in their width/height
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.wrapper.correctWord.getLayoutParams();
        // Example: start width 0, end width 200 and interpolatedTime 0.25 give leftMargin 50; the
        // int cast truncates toward zero.
        layoutParams.leftMargin = ((int) (this.wrapper.start.width + interpolatedTime * (this.wrapper.end.width - this.wrapper.start.width)));
        layoutParams.topMargin = ((int) (this.wrapper.start.height + interpolatedTime * (this.wrapper.end.height - this.wrapper.start.height)));

        // Setting the params again requests a new layout, which makes each frame's margin change
        // show on screen.
        this.wrapper.correctWord.setLayoutParams(layoutParams);
    }
}
