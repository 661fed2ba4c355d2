/*
 * Posted by bind when bindService fails. Under the client's lock it fails the pending responder,
 * and it does nothing after release.
 */
package com.evrivo.drm;

final class ErrorNotifier implements Runnable {
	final DrmLicenseClient client;
	final DrmError error;

	ErrorNotifier(final DrmLicenseClient client, final DrmError error) {
		this.client = client;
		this.error = error;
	}

	@Override
	public final void run() {
		synchronized (client) {
			if (client.responder != null)
				client.responder.fail(error);
		}
	}
}
