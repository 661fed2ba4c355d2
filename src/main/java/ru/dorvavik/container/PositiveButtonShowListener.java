/*
 * When the serial-key alert dialog shows, takes its positive button, gives it
 * PositiveClickListener and refreshes its enabled state.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class PositiveButtonShowListener implements DialogInterface.OnShowListener {
    final SerialKeyDialog dialog;

    PositiveButtonShowListener(SerialKeyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog2) {
        // This runs in onShow because an AlertDialog's button exists only after show.
        this.dialog.positiveButton = this.dialog.alertDialog
                .getButton(DialogInterface.BUTTON_POSITIVE);
        this.dialog.positiveButton.setOnClickListener(new PositiveClickListener(
                this));
        this.dialog.updateButtonState();
    }
}
