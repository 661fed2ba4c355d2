package com.evrivo.drm;

/** Callback function for DRM result processing */
public interface DrmCallback {
	/**
	 * Called when the DRM request is finished
	 * 
	 * @param result
	 *            Result of the request
	 */
	void onDrmResult(DrmResult result);
}
