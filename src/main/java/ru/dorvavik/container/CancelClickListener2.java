package ru.dorvavik.container;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final TestModeDialog dialog;

    CancelClickListener2(TestModeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Closes without saving; checkbox changes are lost.
        dialog.dismiss();
    }
}
