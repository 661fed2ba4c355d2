/*
 * Closes its dialog on any click without calling a listener; CommonDialog uses it when activity
 * click handling is ignored.
 */
package ru.dorvavik.container.dialog;

import android.view.View;

final class DismissListener implements View.OnClickListener {

	DismissListener(CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override 
	public final void onClick(View v) {
		dialog.dismiss();
	}

	final CommonDialog dialog;
	
}
