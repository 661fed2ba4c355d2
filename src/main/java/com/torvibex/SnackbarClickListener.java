/*
 * Taps on the transparent frame dismiss the bar, unless the reference was already cleared by a
 * dismissal or an action tap.
 */
package com.torvibex;

import android.view.View;

final class SnackbarClickListener implements View.OnClickListener {
	final DismissibleSnackbar activity;

	SnackbarClickListener(DismissibleSnackbar activity) { this.activity = activity; }

	@Override public final void onClick(View v) {
		if (activity.snackbar != null) activity.snackbar.dismiss();
	}
}
