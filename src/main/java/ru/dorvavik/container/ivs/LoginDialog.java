/*
 * Builds the login dialog, choosing a portrait or landscape layout and putting the publisher's
 * branded label into the message text. It wires the two fields, the OK button and the cancel
 * button to listeners that share this dialog and the inflated view: one text watcher hides error
 * labels, the editor-action listeners route keyboard actions to the OK button, and the OK listener
 * starts the login. The back key cancels the dialog, but a touch outside it does not.
 */
package ru.dorvavik.container.ivs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppUtils;
import com.evrivo.publisher.PublisherProfile;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;

public final class LoginDialog extends Dialog {

	public LoginDialog(final ActionBarActivity activity) {
		super(activity, R.style.ContainerDialogTheme);
		setCancelable(true);
		setCanceledOnTouchOutside(false);

		final LayoutInflater li = LayoutInflater.from(activity);
		// Both layouts must contain the ids message, login, password, ok, cancel, login_error and
		// password_error, because the listeners look them up in this view.
		final View view = li.inflate(LayoutUtils.isLandscape() ? R.layout.ivs_login_land : R.layout.ivs_login, null);
		((TextView)view.findViewById(R.id.message)).setText(activity.getString(R.string.ivs_login_message).replace("%ivs_my%", PublisherProfile.getInstance().getBrandedMyLabel((Context) activity)));

		final EditText login = (EditText)view.findViewById(R.id.login);
		login.setTypeface(AppUtils.getDefaultTypeface(activity));

		final EditText password = (EditText)view.findViewById(R.id.password);
		password.setTypeface(AppUtils.getDefaultTypeface(activity));

		final View okView = view.findViewById(R.id.ok);

		// One watcher serves both fields; it rechecks both fields on every edit, so it does not
		// need to know which field changed.
		TextWatcher watcher = new LoginTextWatcher(this, login, view, password);

		login.addTextChangedListener(watcher);
		login.setOnEditorActionListener(new LoginEditorActionListener(this, login, okView));

		password.addTextChangedListener(watcher);
		password.setOnEditorActionListener(new PasswordEditorActionListener(this, okView));

		// The activity is passed on so the login task can show its progress and result dialogs
		// over it.
		okView.setOnClickListener(new LoginClickListener(this, login, password, activity, view));
		view.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));

		super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onSearchRequested() {
		return false; // disable search
	}

}
