/*
 * When the progress dialog is cancelled, stops the login task with interruption, closes the
 * progress dialog and shows the login dialog again.
 */
package ru.dorvavik.container.ivs;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnCancelListener {

	final LoginTask task;

	LoginCancelListener(LoginTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
		dialog.dismiss();
		task.dialog.show();
	}
}
