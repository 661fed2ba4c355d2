/*
 * A Dialog that applies ContainerDialogTheme and returns false from onSearchRequested, so the
 * search key does not start a search while it is showing.
 */
package ru.dorvavik.container;

import android.app.Dialog;
import android.content.Context;

final class ContainerDialog extends Dialog
{
    ContainerDialog(Context context)
    {
        super(context, R.style.ContainerDialogTheme);
    }

    @Override
    public final boolean onSearchRequested()
    {
        return false;
    }
}
