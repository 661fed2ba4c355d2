/*
 * Makes a click on its view act like a click on the activity's new-game action view by calling
 * performClick on the view found under that id.
 */
package ru.dorvavik.container.pons_games.wordcombination;

import android.view.View;

import ru.dorvavik.container.R;

final class NewGameClickListener implements View.OnClickListener {

    final WordcombinatorFragment fragment;

    NewGameClickListener(WordcombinatorFragment wordcombinatorFragment) {
        fragment = wordcombinatorFragment;

    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().findViewById(R.id.action_new_game).performClick();
    }
}
