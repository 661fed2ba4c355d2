/*
 * Reopens the login dialog after the bad-credentials dialog closes.
 */
package ru.dorvavik.container.ivs;

final class ShowLoginCallback implements ResultCallback {

	final LoginTask task;

	ShowLoginCallback(LoginTask task) {
		this.task = task;
	}

	@Override
	public void onDialogClosed(ResultDialog dialog) {
		task.dialog.show();
	}
}
