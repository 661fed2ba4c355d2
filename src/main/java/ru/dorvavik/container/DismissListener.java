/*
 * A dialog button handler that only dismisses the dialog, with no further action.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
