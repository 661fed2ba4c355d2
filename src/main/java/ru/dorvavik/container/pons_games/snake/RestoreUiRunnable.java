/*
 * Resets the screen when a round ends: re-enables the action bar home button, lets the orientation
 * change freely again, shows and enables the restart button, shows the new-game control, clears
 * the static game-active flag on GameActivity, and sets the scroll arrows from the game layout's
 * width.
 */
package ru.dorvavik.container.pons_games.snake;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.GameActivity;
import ru.dorvavik.container.pons_games.GameLayout;

final class RestoreUiRunnable implements Runnable {
    final SnakeFragment fragment;
    final GameActivity activity;

    RestoreUiRunnable(SnakeFragment fragment, GameActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        ((ActionBarActivity) this.fragment.getActivity()).getSupportActionBar().setHomeButtonEnabled(true);

        // UNSPECIFIED lets the system choose the orientation again.
        this.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        this.fragment.restartButton.setVisibility(View.VISIBLE);
        this.fragment.restartButton.setEnabled(true);
        // On phones the new-game control is a menu item; on tablets it is looked up as a view in
        // the activity by id.
        if (!LayoutUtils.isTablet())
            this.fragment.newGameMenuItem.setVisible(true);
        else
            this.fragment.getActivity().findViewById(R.id.action_new_game).setVisibility(View.VISIBLE);
        GameActivity.setGameActive(false);

        // Example: with a layout width of 400 and a gridWidth of 500, both arrows are hidden; at a
        // width of 500 or more, goRight is shown. goLeft is hidden in both cases.
        if (((GameLayout) this.fragment.findLayoutView(R.id.game_layout)).getWidth() < this.fragment.gridWidth) {
            this.fragment.findLayoutView(R.id.goRight).setVisibility(View.INVISIBLE);
            this.fragment.findLayoutView(R.id.goLeft).setVisibility(View.INVISIBLE);
        } else {
            this.fragment.findLayoutView(R.id.goRight).setVisibility(View.VISIBLE);
            this.fragment.findLayoutView(R.id.goLeft).setVisibility(View.INVISIBLE);
        }
    }
}
