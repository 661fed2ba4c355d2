/*
 * Lays the answer out on the fragment's 5x5 cell grid as a path of orthogonally adjacent cells,
 * using depth-first backtracking from a random start cell. placeWord shortens the answer, then
 * calls placeLetters with new random starts until one succeeds. placeLetters writes each letter
 * into a cell, records its row and column in answerRows and answerColumns, and keeps the cells in
 * use in words so the path never revisits a cell.
 */
package ru.dorvavik.container.pons_games.snake;

import android.widget.TextView;

import java.util.LinkedList;

final class WordPlacer {
    /**
     * Cells of the current path in order; after success it holds one cell per letter.
     */
    LinkedList words;
    final SnakeFragment fragment;

    WordPlacer(SnakeFragment fragment) {
        this.fragment = fragment;

        this.words = new LinkedList();
    }

    WordPlacer(SnakeFragment fragment, byte unused) {
        this(fragment);
    }

    // Places the fragment's word on the 5x5 grid, retrying from random start cells until it fits
    static LinkedList placeWord(WordPlacer placer) {
        // A 5x5 grid holds at most 25 letters
        if (placer.fragment.answer.length() > 25) {
            placer.fragment.answer = placer.fragment.answer.substring(0, 25);
        }
        // Retries have no bound: a start cell that cannot fit the word simply draws another random
        // cell.
        while (!placer.placeLetters(placer.fragment.random.nextInt(5), placer.fragment.random.nextInt(5), placer.fragment.answer, 0)) {
        }
        return placer.words;
    }

    /**
     * pairsSize is the column and pairsSize2 the row; counter is the index, within the full
     * answer, of the first letter of key.
     */
    boolean placeLetters(int pairsSize, int pairsSize2, String key, int counter) {
        ((TextView) this.fragment.cells[pairsSize2][pairsSize]).setText(key.substring(0, 1).toLowerCase());
        this.words.add(this.fragment.cells[pairsSize2][pairsSize]);

        // Entries are overwritten when a branch is retried, so they hold the final path once
        // placement succeeds.
        this.fragment.answerRows[counter] = pairsSize2;
        this.fragment.answerColumns[counter] = pairsSize;


        if (key.length() != 1) {
            // Random order of the four directions
            int[] nextNums = new int[4];
            // When a draw repeats an earlier value, the same slot is drawn again, so nextNums ends
            // up as a permutation of 0 to 3.
            for (int i = 0; i < 4; i++) {
                nextNums[i] = this.fragment.random.nextInt(4);
                for (int j = 0; j < i; j++) {
                    if (nextNums[i] == nextNums[j]) {
                        i--;
                        break;
                    }
                }
            }

            int[] offsetsI = {1, -1, 0, 0};
            int[] offsetsJ = {0, 0, 1, -1};

            for (int i = 0; i < 4; i++) {
                int nextI = pairsSize + offsetsI[nextNums[i]];
                int nextJ = pairsSize2 + offsetsJ[nextNums[i]];

                // The bounds are checked first, so the short-circuiting && only reads
                // cells[nextJ][nextI] for positions inside the grid.
                boolean answer = (nextI >= 0) && (nextI < 5);
                answer = answer && (nextJ >= 0) && (nextJ < 5);
                answer = answer && !words.contains(this.fragment.cells[nextJ][nextI]);

                if (answer && placeLetters(nextI, nextJ, key.substring(1, key.length()), counter + 1))
                    return true;
            }

            // Takes this cell back out of the path so other branches can use it.
            this.words.remove(this.fragment.cells[pairsSize2][pairsSize]);
            return false;
        }
        return true;
    }
}
