/*
 * Immutable outcome of a DRM request: an error, the reply Uri and a licensed flag.
 */
package com.evrivo.drm;

import android.net.Uri;

public final class DrmResult {
	/**
	 * Appended to the service package to form the bind action.
	 */
	public static String serviceSuffix = ".ADrmInformerService";

	public final DrmError error;
	public final Uri uri;
	public final boolean licensed;

	private DrmResult(final DrmError error, final Uri uri,
			final boolean isLicensed) {
		this.error = error;
		this.uri = uri;
		licensed = isLicensed;
	}

	private static DrmResult parseError(final Uri uri) {
		final String codeStr = uri.getQueryParameter("error");
		DrmError err;
		try {
			err = DrmError.fromCode(Integer.valueOf(codeStr));
		} catch (Exception ex) {
			err = DrmError.STANDALONE_LIC_SERVICE_ERROR;
		}
		return new DrmResult(err, uri, false);
	}

	public static DrmResult fromError(final DrmError error) {
		return new DrmResult(error, null, false);
	}

	/**
	 * A null code or result_error takes the Uri's error parameter, and a missing, non-numeric or
	 * unknown value becomes STANDALONE_LIC_SERVICE_ERROR. result_ok sets licensed only when that
	 * parameter is true, in any case. Any other code gives INVALID_RESPONSE_FORMAT.
	 */
	public static DrmResult fromResponse(final String responseCode, final Uri data) {
		if (responseCode == null || "result_error".equals(responseCode))
			return parseError(data);
		if ("result_ok".equals(responseCode))
			return new DrmResult(null, data,
					Boolean.valueOf(data.getQueryParameter("licensed")));

		return fromError(DrmError.INVALID_RESPONSE_FORMAT);
	}

}
