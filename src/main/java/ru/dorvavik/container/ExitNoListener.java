/*
 * No button handler for the exit dialog. It dismisses the dialog and leaves the activity running.
 */
package ru.dorvavik.container;

import android.view.View;

final class ExitNoListener implements View.OnClickListener {
	final ExitGameDialog dialog;
	ExitNoListener(ExitGameDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
	}
}
