/*
 * A dialog button handler that only runs the stored action; an AlertDialog still closes itself
 * after a button click.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class RunOnClickListener implements DialogInterface.OnClickListener
{
    final Runnable action;

    RunOnClickListener(Runnable action)
    {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        action.run();
    }
}
