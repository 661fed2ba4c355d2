/*
 * Moves focus to the dialog's third serial field once the watched field holds exactly five
 * characters.
 */
package ru.dorvavik.container;

import android.text.Editable;
import android.text.TextWatcher;

final class FirstCodeWatcher implements TextWatcher {
    final SerialKeyDialog dialog;

    FirstCodeWatcher(SerialKeyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The exact match means a paste that makes the text longer than five does not move focus.
        if(s.length() == 5) {
            dialog.part3.requestFocus();
        }

    }
}
