package ru.dorvavik.container.pons_games.alphabet_soup;

import android.view.View;

import ru.dorvavik.container.R;

/**
 * Runnable that shows and enables the restart button after the solution is shown.
 */
final class ShowRestartRunnable
    implements Runnable { final AlphabetSoupFragment fragment;
  ShowRestartRunnable(AlphabetSoupFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // The button appears once the solution animation has finished.
    this.fragment.findView(R.id.button_restart_profi).setVisibility(View.VISIBLE);
    this.fragment.findView(R.id.button_restart_profi).setEnabled(true);
  }
}
