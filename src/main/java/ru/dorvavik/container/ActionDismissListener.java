/*
 * Button handler for the test-mode dialog. It runs the dialog's action for the given activity and
 * then dismisses the dialog.
 */
package ru.dorvavik.container;

import android.view.View;

import com.torvibex.ActionBarActivity;

final class ActionDismissListener implements View.OnClickListener {
	final TestModeDialog dialog;
	final ActionBarActivity activity;
	ActionDismissListener(TestModeDialog dialog, ActionBarActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		this.dialog.performAction(activity);
		this.dialog.dismiss();
	}
}
