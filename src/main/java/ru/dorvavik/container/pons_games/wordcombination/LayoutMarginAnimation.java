/*
 * Animation that slides a given view by linearly interpolating its left and top margins between
 * two layout params on each frame, then reapplies the params to the view.
 */
package ru.dorvavik.container.pons_games.wordcombination;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

final class LayoutMarginAnimation extends Animation {
    final WordcombinatorFragment fragment;
    final FrameLayout.LayoutParams end;
    final FrameLayout.LayoutParams start;
    final View view;

    LayoutMarginAnimation(WordcombinatorFragment fragment, View view, FrameLayout.LayoutParams start, FrameLayout.LayoutParams end) {
        this.fragment = fragment;
        this.view = view;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {
        // The start/end params carry the margins to move between in their width/height
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        // Example: start width 40, end width 10 and interpolatedTime 0.5 give leftMargin 25; a
        // negative difference moves the view left or up.
        layoutParams.leftMargin = ((int) (this.start.width + interpolatedTime * (this.end.width - this.start.width)));
        layoutParams.topMargin = ((int) (this.start.height + interpolatedTime * (this.end.height - this.start.height)));
        // setLayoutParams requests a relayout, so each frame's margins take effect.
        this.view.setLayoutParams(layoutParams);
    }
}
