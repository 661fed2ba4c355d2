/*
 * After the "logged in" dialog closes, opens the manage screen over the login task's activity.
 */
package ru.dorvavik.container.ivs;

import ru.dorvavik.container.ActivityNavigator;
import ru.dorvavik.container.GameType;

final class OpenManageCallback implements ResultCallback {
	final LoginTask task;

	OpenManageCallback(LoginTask task) {
		this.task = task;
	}

	@Override
	public void onDialogClosed(ResultDialog dialog) {
		ActivityNavigator.launchScreen(task.activity, GameType.MY_DICTIONARIES_MANAGE);
	}
}
