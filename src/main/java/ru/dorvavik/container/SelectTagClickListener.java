/*
 * Keeps a single selected row inside a layout by storing the current row view in the layout's tag.
 * A locked row only shows a short "insufficient" toast and changes nothing.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

final class SelectTagClickListener implements View.OnClickListener
{
    final boolean unlocked;
    final Activity activity;
    final LinearLayout layout;
    final View view;

    SelectTagClickListener(boolean unlocked, Activity activity, LinearLayout layout, View view)
    {
        this.unlocked = unlocked;
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onClick(View v)
    {
        if (!unlocked)
            Toast.makeText(activity, R.string.insufficient, Toast.LENGTH_SHORT).show();
        else
        {
            // The tag is null before the first selection. Otherwise the old row is deselected so
            // that only one row is ever marked selected.
            if (layout.getTag() != null)
                ((View)layout.getTag()).setSelected(false);

            view.setSelected(true);
            view.requestFocus();
            // Storing the row here is what ConfirmDismissClickListener later reads to find the
            // chosen DictionaryInfo.
            layout.setTag(view);
        }
    }
}
