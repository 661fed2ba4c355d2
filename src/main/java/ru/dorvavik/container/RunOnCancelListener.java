/*
 * A cancel handler that runs the stored action whenever the dialog it is attached to is cancelled.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class RunOnCancelListener implements DialogInterface.OnCancelListener
{
    final Runnable action;

    RunOnCancelListener(Runnable action)
    {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        action.run();
    }
}
