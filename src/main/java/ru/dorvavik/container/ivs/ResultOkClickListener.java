/*
 * OK dismisses rather than cancels, so only the dismiss listener runs the callback.
 */
package ru.dorvavik.container.ivs;

import android.view.View;

final class ResultOkClickListener implements View.OnClickListener {

	final ResultDialog dialog;

	ResultOkClickListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
