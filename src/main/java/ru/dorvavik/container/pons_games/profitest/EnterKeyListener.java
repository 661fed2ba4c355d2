/*
 * Turns the Enter key in the answer field into a press of the check button.
 */
package ru.dorvavik.container.pons_games.profitest;

import android.view.KeyEvent;
import android.view.View;

import ru.dorvavik.container.R;

final class EnterKeyListener implements View.OnKeyListener {

    final ProfitestFragment fragment;

    EnterKeyListener(ProfitestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter is consumed on both key down and key up, but clicks only on key down, so one press
        // checks once; other keys return false and reach the field.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.findView(R.id.check_button).performClick();
            }
            return true;
        }
        return false;
    }

}
