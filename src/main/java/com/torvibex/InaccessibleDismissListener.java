/*
 * Close callback for the logged-out dialog. It clears activeDialog when it still holds this
 * dialog, then runs onAfterDialog.
 */
package com.torvibex;

import ru.dorvavik.container.ivs.ResultCallback;
import ru.dorvavik.container.ivs.ResultDialog;

final class InaccessibleDismissListener implements ResultCallback {
	final ActionBarActivity activity;

	InaccessibleDismissListener(ActionBarActivity activity) { this.activity = activity; }

	@Override public final void onDialogClosed(ResultDialog dialog) {
		if (activity.activeDialog == dialog) activity.activeDialog = null;
		activity.onAfterDialog();
	}
}
