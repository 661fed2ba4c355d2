/*
 * Dismiss callback for the single-product unavailable dialog from onSerialsMerged. It clears
 * activeDialog if it still holds this dialog, then runs onNoDialogNeeded.
 */
package com.torvibex;

import ru.dorvavik.container.ivs.UnavailableDialog;
import ru.dorvavik.container.ivs.UnavailableDialogCallback;

final class FallbackOnDismiss implements UnavailableDialogCallback {
	final ActionBarActivity activity;

	FallbackOnDismiss(ActionBarActivity activity) { this.activity = activity; }

	@Override public final void onDismissed(UnavailableDialog dialog) {
		if (activity.activeDialog == dialog) activity.activeDialog = null;
		activity.onNoDialogNeeded();
	}
}
