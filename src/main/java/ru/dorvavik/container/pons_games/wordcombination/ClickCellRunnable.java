/*
 * Defers a cell click: when run, it passes the captured view to the fragment's onCellClicked.
 */
package ru.dorvavik.container.pons_games.wordcombination;

import android.view.View;

final class ClickCellRunnable implements Runnable {

    final WordcombinatorFragment fragment;
    View v;

    ClickCellRunnable(WordcombinatorFragment wordcombinatorfragment, View v) {
        fragment = wordcombinatorfragment;
        this.v = v;
    }

    @Override
    public void run() {
        fragment.onCellClicked(this.v);
    }
}
