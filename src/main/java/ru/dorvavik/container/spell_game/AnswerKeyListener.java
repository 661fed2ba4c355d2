package ru.dorvavik.container.spell_game;

import android.view.KeyEvent;
import android.view.View;

/**
 * Installed in answer edit field. Clicks the check button when "enter"
 * is pressed and an answer has been typed.
 */
final class AnswerKeyListener implements View.OnKeyListener {

    final PlayFragment fragment;

    AnswerKeyListener(PlayFragment root) {
        this.fragment = root;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter is always consumed, even with an empty field, so an empty answer never reaches the
        // check button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

            if (fragment.answerField.getText().length() != 0)
                PlayFragment.getCheckButton(fragment).performClick();

            return true;
        }

        return false;
    }
}
