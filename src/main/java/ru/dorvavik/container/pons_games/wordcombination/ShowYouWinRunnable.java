package ru.dorvavik.container.pons_games.wordcombination;

import android.os.Bundle;

import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.YouWinFragment;

/**
 * Swaps the fragment_pons_game container to a new YouWinFragment, passing game number 1 and the
 * canonical name of gameClasses[1] as its arguments.
 */
final class ShowYouWinRunnable implements Runnable {

    final WordcombinatorFragment fragment;

    ShowYouWinRunnable(WordcombinatorFragment wordcombinatorfragment) {
        this.fragment = wordcombinatorfragment;

    }

    @Override
    public void run() {
        YouWinFragment youWinFragment = new YouWinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_number", 1);
        bundle.putString("gameClass", fragment.gameClasses[1].getCanonicalName());
        youWinFragment.setArguments(bundle);
        // replace removes whatever fragment is in that container, and commit schedules the change
        // instead of running it at once.
        fragment.getFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, youWinFragment).commit();
    }
}
