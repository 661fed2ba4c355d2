/*
 * No button handler for the clear-statistics confirmation. It dismisses the dialog and leaves the
 * statistics untouched.
 */
package ru.dorvavik.container;

import android.view.View;

final class ClearStatisticsNoListener implements View.OnClickListener {
	final ClearStatisticsDialog dialog;
	ClearStatisticsNoListener(ClearStatisticsDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
	}
}
