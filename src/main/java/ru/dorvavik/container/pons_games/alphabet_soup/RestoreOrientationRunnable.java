/*
 * Runs when the solution animation ends: it re-enables the home button, returns the choice of
 * orientation to the system, and clears the solution-in-progress flag that solve set along with
 * the orientation lock.
 */
package ru.dorvavik.container.pons_games.alphabet_soup;

import android.content.pm.ActivityInfo;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.pons_games.GameActivity;

/**
 * Runnable that re-enables the home button and unlocks the screen orientation.
 */
final class RestoreOrientationRunnable implements Runnable { final AlphabetSoupFragment fragment;
  final GameActivity gameActivity;

  RestoreOrientationRunnable(AlphabetSoupFragment fragment,
                             GameActivity gameActivity) {
    this.fragment = fragment;
    this.gameActivity = gameActivity;
  }

  @Override
  public final void run() {
    ((ActionBarActivity) this.fragment.getActivity()).getSupportActionBar().setHomeButtonEnabled(true);

    // SCREEN_ORIENTATION_UNSPECIFIED undoes the lock applied in solve.
    this.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    GameActivity.setSolutionInProgress(false);
  }
}
