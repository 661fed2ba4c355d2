/*
 * OK button handler for MissSoundDialog; it only dismisses the dialog.
 */
package ru.dorvavik.container;

import android.view.View;

final class OkListener implements View.OnClickListener {
	final MissSoundDialog dialog;
	OkListener(MissSoundDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
	}
}
