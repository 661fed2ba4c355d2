/*
 * Scroll listener that switches the goLeft and goRight arrows on and off as the grid's horizontal
 * scroll view moves, hiding each arrow once there is nothing more to scroll to in its direction.
 */
package ru.dorvavik.container.pons_games.snake;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.GameLayout;

final class ScrollArrowVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    final SnakeFragment fragment;
    final HorizontalScrollView gridScrollView;
    final GameLayout layout;


    ScrollArrowVisibilityListener(SnakeFragment fragment, HorizontalScrollView gridScrollView, GameLayout layout) {
        this.fragment = fragment;

        this.gridScrollView = gridScrollView;
        this.layout = layout;
    }


    @Override
    public void onScrollChanged() {
        int scrollX = this.gridScrollView.getScrollX();

        // The visible width is screenWidth in portrait and screenHeight otherwise, minus winMargin
        // on each side; e.g. scrollX 100, screenWidth 720 and winMargin 20 give 100+720-40 = 780,
        // so goRight hides whenever the layout is 780 wide or narrower.
        if ((scrollX + (this.fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? this.fragment.screenWidth : this.fragment.screenHeight) - this.fragment.winMargin * 2 >= this.layout.getWidth()))
            this.fragment.findLayoutView(R.id.goRight).setVisibility(View.INVISIBLE);
        else {
            this.fragment.findLayoutView(R.id.goRight).setVisibility(View.VISIBLE);
        }
        // goLeft is shown whenever the view is scrolled away from the left edge.
        if (scrollX == 0)
            this.fragment.findLayoutView(R.id.goLeft).setVisibility(View.INVISIBLE);
        else
            this.fragment.findLayoutView(R.id.goLeft).setVisibility(View.VISIBLE);
    }
}
