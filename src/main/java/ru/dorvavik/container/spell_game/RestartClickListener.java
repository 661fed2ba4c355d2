/*
 * Restarts the spelling game by passing the button tap to the GameActivity the results fragment is
 * attached to.
 */
package ru.dorvavik.container.spell_game;

import android.view.View;

final class RestartClickListener implements View.OnClickListener {

    final ResultsFragment fragment;

    RestartClickListener(ResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.gameActivity.restartGame();
    }
}
