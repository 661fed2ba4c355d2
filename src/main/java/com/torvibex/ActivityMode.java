/*
 * Launch modes of an activity, read from its intent by ActionBarActivity.getActivityMode.
 */
package com.torvibex;

public enum ActivityMode {
	CONTAINER,
	PRODUCT,
	UNSPECIFIED;

	public final boolean isProduct() { return (this == PRODUCT); }

	/**
	 * Returns false for an empty argument list.
	 */
	public final boolean matchesAny(ActivityMode ... modes) {
		// Reads every entry of modes.
		for (int i = 0; i < modes.length; ) {
			ActivityMode mode = modes[i];
			if (this == mode) return true;
			++i;
		}
		return false;
	}
}
