package ru.dorvavik.container.flashcard.ui;

import android.view.View;

import ru.dorvavik.container.R;

/**
 * Panel with buttons that shows when the quiz complete
 */
final class RepeatPanel extends ButtonPanel {
    /**
     * Has a single repeat button, bound to the shared click listener.
     */
    RepeatPanel(View.OnClickListener clickListener, View view) {
        super(clickListener, view.findViewById(R.id.panel_repeat));
        bindButtons(R.id.btn_repeat_quiz);
    }
}
