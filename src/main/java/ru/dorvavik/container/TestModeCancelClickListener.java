/*
 * Click handler for the test mode dialog's cancel button; it only dismisses the dialog held in its
 * field.
 */
package ru.dorvavik.container;

import android.view.View;

final class TestModeCancelClickListener implements View.OnClickListener {
    final TestModeDialog dialog;

    TestModeCancelClickListener(TestModeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Closes without saving; checkbox changes are lost.
        dialog.dismiss();
    }
}
