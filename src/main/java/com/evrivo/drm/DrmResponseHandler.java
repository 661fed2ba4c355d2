/*
 * Receives the DRM service reply and passes it to the callback as a DrmResult. The constructor
 * schedules a TimeoutTask using the client's timeoutMillis as it is at that moment. deliver
 * cancels the timeout before calling back. Its finally block unbinds the client and clears bound,
 * even when detach has already removed the callback.
 */
package com.evrivo.drm;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/** Handler of the DRM service responses */
public final class DrmResponseHandler extends Handler {
	private DrmCallback callback;
	private TimeoutTask timeoutTask;
	private DrmLicenseClient client;

	public DrmResponseHandler(final DrmCallback callback, final DrmLicenseClient licenseClient) {
		client = licenseClient;
		this.callback = callback;
		timeoutTask = new TimeoutTask(this);
		postDelayed(timeoutTask, client.timeoutMillis);
	}

	void deliver(final DrmResult result) {
		try {
			if (callback == null)
				return;
			cancelTimeout();
			callback.onDrmResult(result);
		} finally {
			client.unbind();
			client.bound = false;
		}
	}

	private void cancelTimeout() {
		removeCallbacks(timeoutTask);
	}

	/**
	 * Stop this task.
	 */
	public final void detach() {
		callback = null;
		cancelTimeout();
	}

	/** Fast processing of the failing DRM request routines */
	protected final void fail(final DrmError error) {
		deliver(DrmResult.fromError(error));
	}

	/** {@inheritDoc} */
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		final Bundle b = msg.getData();
		final String responseCode = b.getString("extra_response_code");
		deliver(DrmResult.fromResponse(responseCode,
				(Uri) b.getParcelable("extra_value")));
	}
}
