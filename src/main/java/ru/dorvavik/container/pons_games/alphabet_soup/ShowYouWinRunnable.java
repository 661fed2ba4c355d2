/*
 * Replaces the game fragment with the win screen one second after a correct check, passing along
 * which game was played.
 */
package ru.dorvavik.container.pons_games.alphabet_soup;

import android.os.Build;
import android.os.Bundle;

import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.YouWinFragment;

/**
 * Runnable that replaces the game fragment with the win screen.
 */
final class ShowYouWinRunnable
    implements Runnable { final AlphabetSoupFragment fragment;
  ShowYouWinRunnable(AlphabetSoupFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    YouWinFragment youWinFragment = new YouWinFragment();
    // Re-enables the solution button that the check disabled.
    this.fragment.findView(R.id.solution_button).setEnabled(true);
    Bundle args = new Bundle();
    // Both the number and the class name point at AlphabetSoupFragment in gameClasses: index 3 in
    // the five-game list on API 11+, index 1 in the three-game list below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      args.putInt("game_number", 3);
      args.putString("gameClass", this.fragment.gameClasses[3].getCanonicalName());
    } else {
      args.putInt("game_number", 1);
      args.putString("gameClass", this.fragment.gameClasses[1].getCanonicalName());
    }
    youWinFragment.setArguments(args);
    this.fragment.getFragmentManager().beginTransaction().
        replace(R.id.fragment_pons_game, youWinFragment).commit();
  }
}
