/*
 * Progress dialog showing a message, which neither the back key nor an outside touch can close, so
 * the caller must dismiss it.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ProgressDialog2 extends Dialog {
    public ProgressDialog2(Activity activity, CharSequence message) {
        // Uses the same container theme as the other dialogs here.
        super(activity, R.style.ContainerDialogTheme);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View layout = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, null);
        ((TextView) layout.findViewById(R.id.message)).setText(message);
        setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returning false keeps the search key from opening search while the dialog is up.
     */
    @Override
    public final boolean onSearchRequested() {
        return false;
    }
}
