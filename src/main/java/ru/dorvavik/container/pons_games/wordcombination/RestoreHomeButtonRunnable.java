/*
 * Re-enables the home button on the support action bar and clears the static game-active flag on
 * GameActivity. The host activity must be an ActionBarActivity, or the cast throws
 * ClassCastException.
 */
package ru.dorvavik.container.pons_games.wordcombination;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.pons_games.GameActivity;

final class RestoreHomeButtonRunnable implements Runnable {
    final WordcombinatorFragment fragment;
    final GameActivity activity;

    RestoreHomeButtonRunnable(WordcombinatorFragment fragment, GameActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        ((ActionBarActivity) this.fragment.getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        GameActivity.setGameActive(false);
    }
}
