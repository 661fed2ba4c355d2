/*
 * Cancel button handler for the demo dialog; it only dismisses the dialog and does nothing else.
 */
package ru.dorvavik.container;

import android.view.View;

final class CancelDemoListener implements View.OnClickListener {
	final DemoDialog dialog;
	CancelDemoListener(DemoDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
	}
}
