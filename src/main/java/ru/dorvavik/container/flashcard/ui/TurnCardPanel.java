/*
 * Button panel built from the turn-card region of the given view, with the turn button as its one
 * bound id.
 */
package ru.dorvavik.container.flashcard.ui;

import android.view.View;

import ru.dorvavik.container.R;

final class TurnCardPanel extends ButtonPanel {
    TurnCardPanel(View.OnClickListener listener, View view) {
        super(listener, view.findViewById(R.id.panel_turn_card));
        bindButtons(new int[]{R.id.btn_turn_card_quiz});
    }
}
