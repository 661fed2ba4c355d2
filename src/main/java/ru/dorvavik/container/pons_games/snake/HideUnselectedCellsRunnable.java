/*
 * Walks every cell of the fragment's two-dimensional cell grid and makes each one that is not in
 * letterCells invisible, so only the letter cells stay shown.
 */
package ru.dorvavik.container.pons_games.snake;

import android.view.View;

final class HideUnselectedCellsRunnable implements Runnable {
    final SnakeFragment fragment;

    HideUnselectedCellsRunnable(SnakeFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void run() {
        View[][] cells = this.fragment.cells;
        int rowCount = cells.length;
        for (int j = 0; j < rowCount; j++) {
            View[] row = cells[j];
            // Each row's own length is used, so rows of different lengths are handled.
            int columnCount = row.length;
            for (int k = 0; k < columnCount; k++) {
                View cell = row[k];
                // INVISIBLE, unlike GONE, still takes up layout space.
                if (!this.fragment.letterCells.contains(cell))
                    cell.setVisibility(View.INVISIBLE);
            }
        }
    }
}
