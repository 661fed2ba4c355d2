package ru.dorvavik.container;

import android.app.Activity;
import android.view.View;

final class ExitYesListener implements View.OnClickListener {
	final ExitGameDialog dialog;
	final Activity activity;
	ExitYesListener(ExitGameDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// Finishing the activity ends the game; the dialog is dismissed first.
		this.dialog.dismiss();
		this.activity.finish();
	}
}
