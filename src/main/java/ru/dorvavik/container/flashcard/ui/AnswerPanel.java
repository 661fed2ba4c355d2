package ru.dorvavik.container.flashcard.ui;

import android.view.View;

import ru.dorvavik.container.R;

/**
 * Panel with buttons that shows when the back side is shown
 */
final class AnswerPanel extends ButtonPanel {
    /**
     * The panel is looked up under the given view. The positive and negative answer buttons share
     * the given click listener.
     */
    AnswerPanel(View.OnClickListener clickListener, View view) {
        super(clickListener, view.findViewById(R.id.panel_answers));
        bindButtons(R.id.btn_positive_quiz, R.id.btn_negative_quiz);
    }
}
