/*
 * Click listener for the OK button; it dismisses the dialog, which triggers
 * UnavailableDismissListener.
 */
package ru.dorvavik.container.ivs;

import android.view.View;

final class UnavailableOkListener implements View.OnClickListener {

    final UnavailableDialog dialog;

    UnavailableOkListener(UnavailableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
