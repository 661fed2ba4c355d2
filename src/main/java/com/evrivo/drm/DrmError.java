/*
 * Error kinds of a DRM request, each with a numeric code. fromCode returns the constant with the
 * matching code and throws RuntimeException for any other code.
 */
package com.evrivo.drm;

public enum DrmError {
	UNDEFINED_ERROR(32000),
	TIMEOUT(32001),
	IPC_ERROR(32002),
	INVALID_RESPONSE_FORMAT(32003),
	STANDALONE_NOT_SUPPORTED_LIC_SERVICE(32004),
	STANDALONE_LIC_SERVICE_ERROR(32005),

	;

	public final int code;

	private DrmError(final int code) {
		this.code = code;
	}

	public static DrmError fromCode(final Integer code) {
		for (final DrmError item : DrmError.values()) {
			if (item.code == code)
				return item;
		}
		throw new RuntimeException("Code:" + code
				+ " does not exist in DrmError");
	}

}
