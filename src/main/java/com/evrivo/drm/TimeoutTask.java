package com.evrivo.drm;

/**
 * Timer task intended for limiting the DRM service execution time
 * 
 */
public final class TimeoutTask implements Runnable {
	private DrmResponseHandler handler;

	public TimeoutTask(final DrmResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		synchronized (handler) {
			handler.deliver(DrmResult.fromError(DrmError.TIMEOUT));
			handler.detach();
		}
	}
}
