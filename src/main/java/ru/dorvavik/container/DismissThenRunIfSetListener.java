/*
 * A dialog button handler that dismisses the dialog and then runs the stored action only if one
 * was given, so a null action is allowed.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class DismissThenRunIfSetListener implements DialogInterface.OnClickListener
{
    final Runnable action;

    DismissThenRunIfSetListener(Runnable action)
    {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        if (action != null)
            action.run();
    }
}
