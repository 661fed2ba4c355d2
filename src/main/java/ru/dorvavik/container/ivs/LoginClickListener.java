/*
 * Handles the OK button of the login dialog. When both fields are filled it hides the keyboard and
 * starts a LoginTask, or shows a toast if there is no network. When a field is empty it focuses
 * that field and shows its error label.
 */
package ru.dorvavik.container.ivs;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.R;

final class LoginClickListener implements View.OnClickListener {

	final LoginDialog dialog;
	final EditText loginField;
	final EditText passwordField;
	final ActionBarActivity activity;
	final View view;

	LoginClickListener(LoginDialog dialog, EditText loginField,
			EditText passwordField, ActionBarActivity activity, View view) {
		this.dialog = dialog;
		this.loginField = loginField;
		this.passwordField = passwordField;
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The login is trimmed and the password is not, so "  bob " is sent as "bob" while spaces
		// inside a password are kept.
		final String login = loginField.getText().toString().trim();
		final String password = passwordField.getText().toString();

		if (login.length() > 0 && password.length() > 0) {
			AppHelper.hideKeyboard(loginField);
			AppHelper.hideKeyboard(passwordField);

			if (!AppHelper.isNetworkAvailable()) {
				// No task is started here, so the login dialog stays open for another try.
				Toast.makeText(LaunchApplication.getContext(), R.string.ivs_check_connection, Toast.LENGTH_SHORT).show();
			} else {
				AppHelper.executeTask(new LoginTask(dialog, activity, login, password));
			}
		} else if (login.length() == 0) {
			// Login is checked first, so with both fields empty only the login error appears and
			// the focus goes to the login field.
			loginField.requestFocus();
			view.findViewById(R.id.login_error).setVisibility(View.VISIBLE);
		} else if (password.length() == 0) {
			passwordField.requestFocus();
			view.findViewById(R.id.password_error).setVisibility(View.VISIBLE);
		}
	}

}
