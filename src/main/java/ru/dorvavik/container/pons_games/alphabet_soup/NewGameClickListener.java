/*
 * Forwards a click on the restart button to the activity's new-game action-bar item, so the button
 * behaves like that item.
 */
package ru.dorvavik.container.pons_games.alphabet_soup;

import android.view.View;

import ru.dorvavik.container.R;

/**
 * Передаёт нажатие кнопке новой игры в action bar.
 */
final class NewGameClickListener implements View.OnClickListener { final AlphabetSoupFragment fragment;
NewGameClickListener(AlphabetSoupFragment fragment) {
  this.fragment = fragment;
}

@Override
public final void onClick(View v) {
  this.fragment.getActivity().findViewById(R.id.action_new_game).performClick();
}
}
