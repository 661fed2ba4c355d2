/*
 * On cancel, runs the dialog's callback and then clears it. The dismiss that follows a cancel then
 * finds no callback, so it is called only once.
 */
package ru.dorvavik.container.ivs;

import android.content.DialogInterface;

final class MultipleUnavailableCancelListener implements DialogInterface.OnCancelListener {

	final MultipleUnavailableDialog dialog;

	MultipleUnavailableCancelListener(MultipleUnavailableDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		if (dialog.callback != null) {
			dialog.callback.onDismissed(dialog);
			dialog.callback = null;
		}
	}
}
