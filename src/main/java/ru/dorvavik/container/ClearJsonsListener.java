/*
 * Test-mode button that sends the "clearjsons" command through TestModeDialog.runCommand and
 * confirms it with a short toast. Unlike the action button, it leaves the dialog open for further
 * commands.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;

final class ClearJsonsListener implements View.OnClickListener {
	final TestModeDialog dialog;
	final ActionBarActivity activity;
	ClearJsonsListener(TestModeDialog dialog, ActionBarActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		TestModeDialog.runCommand(activity, "clearjsons");
		Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.clearjsons), Toast.LENGTH_SHORT).show();
	}
}
