/*
 * On the password keyboard's Done action, clicks OK, so the same checks and login run as with the
 * button. Other actions return false and are handled as usual.
 */
package ru.dorvavik.container.ivs;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PasswordEditorActionListener implements TextView.OnEditorActionListener {

	final LoginDialog dialog;
	final View okButton;

	PasswordEditorActionListener(LoginDialog dialog, View okButton) {
		this.dialog = dialog;
		this.okButton = okButton;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			return okButton.performClick();
		}

		return false;
	}
}
