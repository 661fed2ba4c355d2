/*
 * Dismiss callback for the unavailable dialog shown by hasPendingWork; after dismissal it
 * continues with the dictionary check.
 */
package com.torvibex;

import ru.dorvavik.container.ivs.UnavailableDialog;
import ru.dorvavik.container.ivs.UnavailableDialogCallback;

final class CheckDictionaryOnDismiss implements UnavailableDialogCallback {
	final ActionBarActivity activity;

	CheckDictionaryOnDismiss(ActionBarActivity activity) { this.activity = activity; }

	@Override public final void onDismissed(UnavailableDialog dialog) {
		// Clears the field only if no newer dialog has replaced this one.
		if (activity.activeDialog == dialog) activity.activeDialog = null;
		activity.checkDictionaryState();
	}
}
