/*
 * Gives one text view, and optionally a second view, the CELL_WIN state through
 * SnakeFragment.setCellState when run.
 */
package ru.dorvavik.container.pons_games.snake;

import android.view.View;
import android.widget.TextView;

final class WinCellsRunnable implements Runnable {
    final SnakeFragment fragment;
    final TextView textView;
    final View secondView;

    WinCellsRunnable(SnakeFragment fragment, TextView textView, View secondView) {
        this.fragment = fragment;

        this.textView = textView;
        this.secondView = secondView;
    }

    @Override
    public void run() {

        SnakeFragment.setCellState(this.textView, CellState.CELL_WIN);
        // secondView may be null, in which case only textView changes state.
        if (secondView != null)
            SnakeFragment.setCellState(secondView, CellState.CELL_WIN);
    }
}
