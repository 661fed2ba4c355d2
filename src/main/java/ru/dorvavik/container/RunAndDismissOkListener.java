/*
 * A dialog button handler that runs the action first and then dismisses the dialog; the action is
 * called unchecked and must be non-null.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class RunAndDismissOkListener implements DialogInterface.OnClickListener
{
    final Runnable action;

    RunAndDismissOkListener(Runnable action)
    {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        action.run();
        dialog.dismiss();
    }
}
