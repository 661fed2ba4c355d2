/*
 * Bar-dismissal handler that ends the snackbar activity. Only for dismissal event 1 does it pass
 * the toast id and context to the registered ToastCallback.
 */
package com.torvibex;

import android.os.Build;

import com.evrivo.widget.MessageBar;
import com.evrivo.widget.MessageBarCallback;

final class SnackbarCallback extends MessageBarCallback {
	final DismissibleSnackbar activity;

	SnackbarCallback(DismissibleSnackbar activity) { this.activity = activity; }

	@Override public final void onDismissed(MessageBar snackbar, int event) {
		super.onDismissed(snackbar, event);
		activity.snackbar = null;
		// On Lollipop and later the task is removed as well, since launchToast started the
		// activity with NEW_TASK and MULTIPLE_TASK.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) activity.finishAndRemoveTask(); else activity.finish();
		if (event == 1) {
			// The callback is held weakly, so null means it was never set or is no longer
			// referenced.
			ToastCallback callback = activity.getCallback();
			if (callback != null) callback.onToastAction(activity.toastId, activity.context);
		}
	}
}
