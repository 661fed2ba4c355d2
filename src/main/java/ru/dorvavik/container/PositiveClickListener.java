/*
 * Submits the serial through SerialKeyDialog.submitSerial on a positive-button click, reaching the
 * dialog through the show listener that created this listener.
 */
package ru.dorvavik.container;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final PositiveButtonShowListener listener;

    PositiveClickListener(PositiveButtonShowListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        SerialKeyDialog.submitSerial(listener.dialog);
    }
}
