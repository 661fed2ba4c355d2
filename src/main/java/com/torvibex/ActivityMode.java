package com.torvibex;

public enum ActivityMode {
	CONTAINER,
	PRODUCT,
	UNSPECIFIED;

	public final boolean isProduct() { return (this == PRODUCT); }

	public final boolean matchesAny(ActivityMode ... modes) {
		// Reads only modes[0] and modes[1]. Fewer than two arguments throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 2; ) {
			ActivityMode mode = modes[i];
			if (this == mode) return true;
			++i;
		}
		return false;
	}
}
