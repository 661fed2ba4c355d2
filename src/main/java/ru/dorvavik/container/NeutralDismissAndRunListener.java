package ru.dorvavik.container;

import android.content.DialogInterface;

/**
 * A neutral-button handler that dismisses the dialog and then runs the stored action; the action
 * must be non-null because it is called unchecked.
 */
final class NeutralDismissAndRunListener implements DialogInterface.OnClickListener
{
    final Runnable action;

    NeutralDismissAndRunListener(Runnable action)
    {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        action.run();
    }
}
