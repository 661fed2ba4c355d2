/*
 * Final step after a pen-reader download. It calls the manager's onShown through the success
 * runnable and its listener.
 */
package com.evrivo.search.actions;

final class PenReaderRefreshRunnable implements Runnable {
	final PenReaderSuccessRunnable parent;

	PenReaderRefreshRunnable(final PenReaderSuccessRunnable parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.listener.owner.callback
				.onShown();
	}
}
