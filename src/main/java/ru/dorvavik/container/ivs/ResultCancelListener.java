/*
 * On cancel, runs the result callback and clears it, so the dismiss that follows does not run it
 * again.
 */
package ru.dorvavik.container.ivs;

import android.content.DialogInterface;

final class ResultCancelListener implements DialogInterface.OnCancelListener {

	final ResultDialog dialog;

	ResultCancelListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		if (dialog.callback != null) {
			dialog.callback.onDialogClosed(dialog);
			dialog.callback = null;
		}
	}
}
