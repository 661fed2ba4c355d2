/*
 * New-game button handler on the result dialog. It restarts the activity with its own intent,
 * finishes the current one, then dismisses the dialog, which also closes the favourites table.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.view.View;

final class NewGameListener implements View.OnClickListener {
	final ResultDialog dialog;
	final Activity activity;
	NewGameListener(ResultDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		this.activity.startActivity(this.activity.getIntent());
		this.activity.finish();
		this.dialog.dismiss();
	}
}
