/*
 * On a win, has the fragment place its words and mark the cells with CELL_WIN; on tablets it also
 * sets the orientation back to unspecified so the screen can rotate again.
 */
package ru.dorvavik.container.pons_games.wordcombination;

import android.content.pm.ActivityInfo;

import ru.dorvavik.container.LayoutUtils;

final class OnWinRunnable implements Runnable {
    final WordcombinatorFragment fragment;

    OnWinRunnable(WordcombinatorFragment wordcombinatorfragment) {
        this.fragment = wordcombinatorfragment;

    }

    @Override
    public void run() {
        fragment.placeWords();
        fragment.applyCellState(CellState.CELL_WIN);
        if (LayoutUtils.isTablet())
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
