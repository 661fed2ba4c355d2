/*
 * Clicks one answer cell by its index in answerCells; solve schedules these clicks to spell the
 * solution letter by letter.
 */
package ru.dorvavik.container.pons_games.alphabet_soup;

import android.os.Build;
import android.view.View;

import ru.dorvavik.container.R;

/**
 * Runnable that clicks the Nth cell.
 */
final class CellClickRunnable implements Runnable { final int index;
  final AlphabetSoupFragment fragment;

  CellClickRunnable(AlphabetSoupFragment fragment, int i) {
    this.fragment = fragment;
    this.index = i;
  }

  @Override
  public final void run() {
    // Before API 11 the click listener sits on the inner cell_text_view, so that child is clicked
    // instead of the cell.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      ((View) this.fragment.answerCells.get(this.index)).performClick();
    else
      ((View) this.fragment.answerCells.get(this.index)).findViewById(R.id.cell_text_view)
          .performClick();
  }
}
