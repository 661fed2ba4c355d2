/*
 * An OK-button handler that runs the stored action; the AlertDialog's own button handling then
 * closes the dialog.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class RunOnOkListener implements DialogInterface.OnClickListener
{
    final Runnable action;

    RunOnOkListener(Runnable action)
    {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        action.run();
    }
}
