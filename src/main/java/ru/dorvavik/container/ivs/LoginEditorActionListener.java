/*
 * Handles the keyboard's Next action in the login field. When the login is blank it clicks OK, so
 * the usual check shows the login error and keeps the focus there. Otherwise the action is left to
 * the default handling.
 */
package ru.dorvavik.container.ivs;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final LoginDialog dialog;
	final EditText loginField;
	final View okButton;

	LoginEditorActionListener(LoginDialog dialog, EditText loginField,
			View okButton) {
		this.dialog = dialog;
		this.loginField = loginField;
		this.okButton = okButton;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			if (loginField.getText().toString().trim().length() == 0) {
				// performClick returns true when a click listener ran, so the action is consumed
				// and focus does not move on.
				return okButton.performClick();
			}
		}
		// False lets the system handle the action, such as moving the focus to the password field.
		return false;
	}
}
