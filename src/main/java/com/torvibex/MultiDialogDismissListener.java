/*
 * Dismiss callback for the multi-product unavailable dialog from onSerialsMerged. It clears
 * activeDialog only if it still holds this dialog, then runs onNoDialogNeeded.
 */
package com.torvibex;

import ru.dorvavik.container.ivs.DismissCallback;
import ru.dorvavik.container.ivs.MultipleUnavailableDialog;

final class MultiDialogDismissListener implements DismissCallback {
	final ActionBarActivity activity;

	MultiDialogDismissListener(ActionBarActivity activity) { this.activity = activity; }

	@Override public final void onDismissed(MultipleUnavailableDialog dialog) {
		if (activity.activeDialog == dialog) activity.activeDialog = null;
		activity.onNoDialogNeeded();
	}
}
