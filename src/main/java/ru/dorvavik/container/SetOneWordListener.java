/*
 * Test-mode button that sends the "setoneword" command through TestModeDialog.runCommand and
 * confirms it with a short toast. The dialog stays open for further commands.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;

final class SetOneWordListener implements View.OnClickListener {
	final TestModeDialog dialog;
	final ActionBarActivity activity;
	SetOneWordListener(TestModeDialog dialog, ActionBarActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		TestModeDialog.runCommand(activity, "setoneword");
		Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.setoneword), Toast.LENGTH_SHORT).show();
	}
}
