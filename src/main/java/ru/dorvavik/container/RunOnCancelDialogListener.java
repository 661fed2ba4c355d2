/*
 * A cancel handler that runs the stored action when the dialog is cancelled, for example by the
 * back key.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class RunOnCancelDialogListener implements DialogInterface.OnCancelListener
{
    final Runnable action;

    RunOnCancelDialogListener(Runnable action)
    {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        action.run();
    }
}
