/*
 * Adds an indeterminate ProgressBar, centered at wrap-content size, to the container, but only
 * while the dialog is still showing. Running it again adds another bar.
 */
package ru.dorvavik.container;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

final class ShowProgressRunnable implements Runnable
{
    final Dialog dialog;
    final Context context;
    final FrameLayout container;

    ShowProgressRunnable(Dialog dialog, Context context, FrameLayout container)
    {
        this.dialog = dialog;
        this.context = context;
        this.container = container;
    }

    @Override
    public final void run()
    {
        // When this runs after the dialog has been closed, the check skips adding a spinner to a
        // layout that is no longer visible.
        if (dialog.isShowing())
        {
            ProgressBar progressBar = new ProgressBar(context);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            container.addView(progressBar, layoutParams);
        }
    }
}
