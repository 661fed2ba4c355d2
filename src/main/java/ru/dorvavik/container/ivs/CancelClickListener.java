/*
 * Cancels the owning login dialog on click rather than dismissing it, so the Dialog cancel
 * handling runs.
 */
package ru.dorvavik.container.ivs;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final LoginDialog dialog;

	CancelClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
