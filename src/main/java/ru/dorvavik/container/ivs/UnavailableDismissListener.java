/*
 * On dismiss, calls the dialog's callback if one is still set. A cancel has already cleared it, so
 * OK-button closes and cancels each report once.
 */
package ru.dorvavik.container.ivs;

import android.content.DialogInterface;

final class UnavailableDismissListener implements DialogInterface.OnDismissListener {

    final UnavailableDialog dialog;

    UnavailableDismissListener(UnavailableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (dialog.listener != null) {
            dialog.listener.onDismissed(dialog);
        }
    }
}
