/*
 * Shared by the login and password fields. After any edit it hides the error label of each field
 * that now has content. It never shows an error label; only the OK handling does that.
 */
package ru.dorvavik.container.ivs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import ru.dorvavik.container.R;

final class LoginTextWatcher implements TextWatcher {

	final LoginDialog dialog;
	final EditText loginField;
	final View view;
	final EditText passwordField;

	LoginTextWatcher(LoginDialog dialog, EditText loginField, View view,
			EditText passwordField) {
		this.dialog = dialog;
		this.loginField = loginField;
		this.view = view;
		this.passwordField = passwordField;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Trimmed like the login in LoginClickListener, so a login of only spaces keeps its error
		// label visible.
		if (loginField.getText().toString().trim().length() > 0) {
			view.findViewById(R.id.login_error).setVisibility(View.GONE);
		}

		// Not trimmed, so a single space counts as a password, matching the OK check.
		if (passwordField.getText().toString().length() > 0) {
			view.findViewById(R.id.password_error).setVisibility(View.GONE);
		}
	}

	/**
	 * Not needed; only afterTextChanged acts.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Not needed either.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
