/*
 * Reopens the login dialog after a general error dialog closes.
 */
package ru.dorvavik.container.ivs;

final class RetryLoginCallback implements ResultCallback {

	final LoginTask task;

	RetryLoginCallback(LoginTask task) {
		this.task = task;
	}

	@Override
	public void onDialogClosed(ResultDialog dialog) {
		task.dialog.show();
	}
}
