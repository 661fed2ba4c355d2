/*
 * Shows the bar when run from the 100 ms delayed post in DismissibleSnackbar.onCreate.
 */
package com.torvibex;

final class SnackbarDelayedShow implements Runnable {
	final DismissibleSnackbar activity;

	SnackbarDelayedShow(DismissibleSnackbar activity) { this.activity = activity; }

	@Override public final void run() { activity.snackbar.show(); }
}
