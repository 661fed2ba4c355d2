/*
 * Click listener that passes a click on to the activity's new-game action view by calling
 * performClick on it, so that view's own click handling runs.
 */
package ru.dorvavik.container.pons_games.snake;

import android.view.View;

import ru.dorvavik.container.R;

final class NewGameClickListener implements View.OnClickListener {
    final SnakeFragment fragment;

    NewGameClickListener(SnakeFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().findViewById(R.id.action_new_game).performClick();
    }
}
