/*
 * Wraps a single call to SnakeFragment.setCellState that gives one text view the CELL_WIN state,
 * so the call can run as a task.
 */
package ru.dorvavik.container.pons_games.snake;

import android.widget.TextView;

final class WinCellRunnable implements Runnable {
    final SnakeFragment fragment;
    final TextView textView;

    WinCellRunnable(SnakeFragment fragment, TextView textView) {
        this.fragment = fragment;

        this.textView = textView;
    }

    @Override
    public void run() {
        SnakeFragment.setCellState(this.textView, CellState.CELL_WIN);
    }
}
