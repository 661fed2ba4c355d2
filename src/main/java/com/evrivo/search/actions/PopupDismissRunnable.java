/*
 * Pending runnable of the activity. It dismisses the hint bar once, then clears popup and the
 * pending runnable, so later runs do nothing.
 */
package com.evrivo.search.actions;

final class PopupDismissRunnable implements Runnable {
	final ClipboardSearch owner;

	PopupDismissRunnable(final ClipboardSearch owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.popup != null) {
			owner.popup.dismiss();
			owner.popup = null;
			owner.activity.setPendingRunnable((Runnable) null);
		}
	}
}
