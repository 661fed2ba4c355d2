/*
 * Reset button in the test-mode dialog: wipes every TEST_MODE_PREFS value, then closes the dialog.
 */
package ru.dorvavik.container;

import android.view.View;

import com.torvibex.ActionBarActivity;

final class ResetClickListener implements View.OnClickListener {
    final TestModeDialog dialog;
    final ActionBarActivity activity;

    ResetClickListener(TestModeDialog dialog, ActionBarActivity activity) {
        super();
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // commit writes synchronously, so the cleared values are stored before the dialog closes.
        TestModeDialog.clearTestModePrefs(activity);
        dialog.dismiss();
    }
}
