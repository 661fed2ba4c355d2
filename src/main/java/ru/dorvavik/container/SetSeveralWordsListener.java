/*
 * Test-mode button that sends the "setseveralwords" command through TestModeDialog.runCommand. It
 * confirms with a toast built from the setsixword string and leaves the dialog open.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;

final class SetSeveralWordsListener implements View.OnClickListener {
	final TestModeDialog dialog;
	final ActionBarActivity activity;
	SetSeveralWordsListener(TestModeDialog dialog, ActionBarActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		TestModeDialog.runCommand(activity, "setseveralwords");
		Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.setsixword), Toast.LENGTH_SHORT).show();
	}
}
