/*
 * A confirm-button handler for a selection dialog. It reads the view stored in the layout's tag,
 * which SelectTagClickListener sets, and takes the DictionaryInfo held in that view's tag. It
 * passes that info to the checker and closes the dialog only when the checker returns true.
 */
package ru.dorvavik.container;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

final class ConfirmDismissClickListener implements View.OnClickListener
{
    final Transformer checker;
    final LinearLayout layout;
    final Dialog dialog;

    ConfirmDismissClickListener(Transformer checker, LinearLayout layout, Dialog dialog)
    {
        this.checker = checker;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        // The layout tag must already hold a row view whose own tag is a DictionaryInfo; until a
        // row is selected, the tag is null and this cast chain fails.
        DictionaryInfo info = (DictionaryInfo) ((View)layout.getTag()).getTag();
        if ((Boolean) checker.transform(info))
            dialog.dismiss();
    }
}
