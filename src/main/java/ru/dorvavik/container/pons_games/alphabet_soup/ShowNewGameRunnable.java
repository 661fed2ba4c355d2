/*
 * Makes the activity's new-game action-bar item visible again once the solution animation that hid
 * it has finished.
 */
package ru.dorvavik.container.pons_games.alphabet_soup;

import android.view.View;

import ru.dorvavik.container.R;

/**
 * solve posts it with the same delay as the restart button, the number of answer letters times 200
 * ms.
 */
final class ShowNewGameRunnable implements Runnable { final AlphabetSoupFragment fragment;
                    ShowNewGameRunnable(AlphabetSoupFragment
                        alphabetSoupFragment){
                          this.fragment = alphabetSoupFragment;
                       }
                        @Override
                        public final void run() {
                          this.fragment.getActivity().findViewById(R.id.action_new_game)
                              .setVisibility(View.VISIBLE);
                        }
                        }
