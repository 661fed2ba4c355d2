/*
 * Runs when the success dialog closes. It posts the refresh to a new Handler on the current
 * thread's looper, so onShown runs later.
 */
package com.evrivo.search.actions;

import android.os.Handler;

final class PenReaderSuccessRunnable implements Runnable {
	final PenReaderDownloadListener listener;

	PenReaderSuccessRunnable(final PenReaderDownloadListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		new Handler().post(new PenReaderRefreshRunnable(this));
	}
}
