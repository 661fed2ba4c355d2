/*
 * Builds the logout confirmation dialog, which shows the stored login in bold and has yes and no
 * buttons. The back key cancels it, but a touch outside it does not. A single resources object is
 * used both for reading the user here and by the confirm listener.
 */
package ru.dorvavik.container.ivs;

import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.model.IvsUser;

import ru.dorvavik.container.R;

public final class LogoutDialog extends Dialog {

	public LogoutDialog(final ActionBarActivity activity) {
		super(activity, R.style.ContainerDialogTheme);
		setCancelable(true);
		setCanceledOnTouchOutside(false);

		// Passed to the confirm listener, so it reads and overwrites the same store.
		IvsClientResourcesImpl resources = new IvsClientResourcesImpl(activity.getApplicationContext());

		final LayoutInflater li = LayoutInflater.from(activity);
		// The message replaces %username% with the stored login in bold and %linebreaks% with two
		// <br/> tags; a null login appears as the text "null".
		final View view = li.inflate(R.layout.ivs_logout, null);
		((TextView)view.findViewById(R.id.message)).setText(Html.fromHtml(activity.getString(R.string.ivs_logout_message)
				.replace("%username%", "<b>" + IvsUser.restore(resources).getLogin() + "</b>")
				.replaceAll("%linebreaks%", "<br/><br/>")));

		view.findViewById(R.id.no).setOnClickListener(new LogoutCancelClickListener(this));
		// "yes" logs out and "no" only cancels.
		view.findViewById(R.id.yes).setOnClickListener(new LogoutConfirmClickListener(this, activity, resources));

		super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onSearchRequested() {
		return false; // disable search
	}

}
