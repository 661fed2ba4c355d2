/*
 * Scroll listener that sets the goLeft and goRight arrows from the scroll offset, measuring the
 * visible span with the fragment's gridWidth instead of the screen size. It shows goRight while
 * more of the layout lies to the right and goLeft while the view is scrolled off the left edge.
 */
package ru.dorvavik.container.pons_games.snake;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import ru.dorvavik.container.R;

final class ScrollWidthVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    final SnakeFragment fragment;
    final HorizontalScrollView gridScrollView;
    final FrameLayout layout;


    ScrollWidthVisibilityListener(SnakeFragment fragment, HorizontalScrollView gridScrollView, FrameLayout layout) {
        this.fragment = fragment;
        this.gridScrollView = gridScrollView;
        this.layout = layout;
    }


    @Override
    public void onScrollChanged() {
        int scrollX = this.gridScrollView.getScrollX();
        new StringBuilder().append(scrollX + this.fragment.gridWidth);
        new StringBuilder().append(this.layout.getWidth());
        // Example: scrollX 300 and gridWidth 500 hide goRight when the layout is 800 wide or
        // narrower and show it when the layout is wider.
        if (this.layout.getWidth() <= scrollX + this.fragment.gridWidth)
            this.fragment.findLayoutView(R.id.goRight).setVisibility(View.INVISIBLE);
        else {
            this.fragment.findLayoutView(R.id.goRight).setVisibility(View.VISIBLE);
        }
        // Only an offset of exactly zero hides goLeft.
        if (scrollX == 0)
            this.fragment.findLayoutView(R.id.goLeft).setVisibility(View.INVISIBLE);
        else
            this.fragment.findLayoutView(R.id.goLeft).setVisibility(View.VISIBLE);
    }
}
