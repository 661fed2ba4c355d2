/*
 * On dismiss, runs the callback if it is still set; after a cancel it is already null, so it is
 * not called twice.
 */
package ru.dorvavik.container.ivs;

import android.content.DialogInterface;

final class ResultDismissListener implements DialogInterface.OnDismissListener {

	final ResultDialog dialog;

	ResultDismissListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface d) {
		if (dialog.callback != null) {
			dialog.callback.onDialogClosed(dialog);
		}
	}
}
