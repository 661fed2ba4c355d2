/*
 * Runs a second after a correct check and replaces the game container with the win screen. It
 * passes a game number and this quiz's class name so that screen knows which game was won.
 */
package ru.dorvavik.container.pons_games.profitest;

import android.os.Build;
import android.os.Bundle;

import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.YouWinFragment;

final class YouWinRunnable implements Runnable {

    final ProfitestFragment fragment;

    YouWinRunnable(ProfitestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        YouWinFragment youWin = new YouWinFragment();
        Bundle args = new Bundle();		

        // Indices 4 and 2 are the fragment's own entry in the five- and three-element arrays built
        // in onCreate for the same SDK test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            args.putInt("game_number", 4);
            args.putString("gameClass", fragment.fragmentClasses[4].getCanonicalName());
        }
        else {
            args.putInt("game_number", 2);
            args.putString("gameClass", fragment.fragmentClasses[2].getCanonicalName());
        }

        youWin.setArguments(args);

        fragment.getFragmentManager().beginTransaction()
                .replace(R.id.fragment_pons_game, youWin)
                .commit();
    }

}
