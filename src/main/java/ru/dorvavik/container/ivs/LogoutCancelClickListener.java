/*
 * Cancels the logout dialog when "no" is clicked, so nothing is logged out.
 */
package ru.dorvavik.container.ivs;

import android.view.View;

final class LogoutCancelClickListener implements View.OnClickListener {

	final LogoutDialog dialog;

	LogoutCancelClickListener(LogoutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
