/*
 * Per-id state kept in pendingToasts: a weak callback and the show count that picks 4000 or 2000
 * ms.
 */
package com.torvibex;

import java.lang.ref.WeakReference;

final class ToastEntry {
	WeakReference callback;
	int shownCount;

	ToastEntry() {
		callback = null;
		shownCount = 0;
	}
}
