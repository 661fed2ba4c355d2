/*
 * Runs one second after a wrong check: it deselects every selected cell by clicking it, clears the
 * result mark, restores the normal input background and re-enables the solution button.
 */
package ru.dorvavik.container.pons_games.alphabet_soup;

import ru.dorvavik.container.R;

/**
 * Сброс ответа и поля ввода пользователя
 */
final class ResetAnswerRunnable
    implements Runnable { final AlphabetSoupFragment fragment;
  ResetAnswerRunnable(AlphabetSoupFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    this.fragment.clickSelectedCells();
    this.fragment.stateAnswerImage.setBackgroundResource(0);
    this.fragment.answerField.setBackgroundResource(R.drawable.alphabet_soup_input);
    this.fragment.findView(R.id.solution_button).setEnabled(true);
  }
}
