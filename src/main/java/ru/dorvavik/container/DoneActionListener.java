/*
 * Handles the keyboard Done action in the serial-key dialog, submitting the serial only once it is
 * complete.
 */
package ru.dorvavik.container;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class DoneActionListener implements TextView.OnEditorActionListener {
    final SerialKeyDialog dialog;

    DoneActionListener(SerialKeyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId,
            KeyEvent event) {
        if(EditorInfo.IME_ACTION_DONE == actionId) {
            if(dialog.isSerialComplete()) {
                SerialKeyDialog.submitSerial(dialog);
            }
            // Done is consumed even when the serial is incomplete; any other action returns false
            // so normal handling continues.
            return true;
        }
        return false;
    }
}
