/*
 * On dismiss, runs the callback if it is still set. After a cancel it has already been cleared;
 * after OK it runs here and is left set.
 */
package ru.dorvavik.container.ivs;

import android.content.DialogInterface;

final class MultipleUnavailableDismissListener implements DialogInterface.OnDismissListener {

	final MultipleUnavailableDialog dialog;

	MultipleUnavailableDismissListener(MultipleUnavailableDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface d) {
		if (dialog.callback != null) {
			dialog.callback.onDismissed(dialog);
		}
	}
}
