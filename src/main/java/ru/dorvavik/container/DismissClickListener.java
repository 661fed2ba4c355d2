/*
 * Button click handler that dismisses the dialog passed to onClick, whichever button was pressed.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final SerialKeyDialog dialog;

    DismissClickListener(SerialKeyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog2, int which) {
        dialog2.dismiss();
    }
}
