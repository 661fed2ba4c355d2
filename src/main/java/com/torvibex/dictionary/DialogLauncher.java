/*
 * Shows a cancelable test-mode dialog; show() casts the stored context to ActionBarActivity, so
 * any other kind of context throws ClassCastException.
 */
package com.torvibex.dictionary;

import android.app.Dialog;
import android.content.Context;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.TestModeDialog;

public final class DialogLauncher {
    private Context context;

    public DialogLauncher(Context context) {
        this.context = context;
    }

    public final void show() {
        Dialog dialog = new TestModeDialog((ActionBarActivity) context);
        dialog.setCancelable(true);
        dialog.show();
    }
}
