/*
 * When run, makes the fragment's game layout visible and shows the activity's new-game action
 * view, found by id. Both are set to VISIBLE whatever their earlier state.
 */
package ru.dorvavik.container.pons_games.wordcombination;

import android.view.View;

import ru.dorvavik.container.R;

final class ShowNewGameButtonRunnable implements Runnable {
    final WordcombinatorFragment fragment;

    ShowNewGameButtonRunnable(WordcombinatorFragment wordcombinatorfragment) {
        this.fragment = wordcombinatorfragment;

    }

    @Override
    public void run() {

        fragment.getGameLayout().setVisibility(View.VISIBLE);

        fragment.getActivity().findViewById(R.id.action_new_game).setVisibility(View.VISIBLE);
    }
}
