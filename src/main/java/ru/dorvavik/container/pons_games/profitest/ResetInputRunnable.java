/*
 * Runs a second after a wrong check and returns the answer field to its neutral look: plain
 * background, same horizontal padding, empty text and no mark.
 */
package ru.dorvavik.container.pons_games.profitest;

import ru.dorvavik.container.R;

final class ResetInputRunnable implements Runnable {

    final ProfitestFragment fragment;

    ResetInputRunnable(ProfitestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        //запоминаем паддинги
        int paddingRight = fragment.answerField.getPaddingRight();
        int paddingLeft = fragment.answerField.getPaddingLeft();
        //меняем бэкграунд
        fragment.answerField.setBackgroundResource(R.drawable.alphabet_soup_input);
        //вставляем паддинги
        fragment.answerField.setPadding(paddingLeft, 0, paddingRight, 0);

        // Clearing the text triggers afterTextChanged, which hides the clear button and disables
        // check again.
        fragment.answerField.setText("");

        fragment.winStateImage.setBackgroundResource(0);
    }

}
