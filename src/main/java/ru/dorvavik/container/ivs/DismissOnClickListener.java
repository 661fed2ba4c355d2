/*
 * Click listener that dismisses the MultipleUnavailableDialog it was built with, whichever view
 * was clicked.
 */
package ru.dorvavik.container.ivs;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {

    final MultipleUnavailableDialog dialog;

    DismissOnClickListener(MultipleUnavailableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
