/*
 * On cancel, calls the dialog's callback once and then clears it, so the dismiss listener that
 * runs after a cancel does not call it again.
 */
package ru.dorvavik.container.ivs;

import android.content.DialogInterface;

final class UnavailableCancelListener implements DialogInterface.OnCancelListener {

    final UnavailableDialog dialog;

    UnavailableCancelListener(UnavailableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (dialog.listener != null) {
            dialog.listener.onDismissed(dialog);
            dialog.listener = null;
        }
    }
}
