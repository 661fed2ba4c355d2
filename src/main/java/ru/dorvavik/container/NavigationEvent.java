/*
 * Holds at most one pending navigation event with its value, shared across the app. A new
 * setPending replaces any unconsumed event, and consumePending hands it out once and clears it.
 */
package ru.dorvavik.container;

import android.util.Pair;

public enum NavigationEvent {
    SELECT_PRODUCT,
    OPEN_PRODUCT_DESCRIPTION,
    INITIATE_BUY_PRODUCT,
    NOTIFICATION_NEWS,
    OPEN_PATH;

    private static Pair pending;

    public static Pair consumePending() {
        Pair result = null;
        if (pending != null) {
            result = pending;
            pending = null;
        }
        return result;
    }

    public static void setPending(final NavigationEvent id, final Object value) {
        NavigationEvent.pending = new Pair(id, value);
    }

    /**
     * True when the pending event is any of the given ones; false with no arguments or nothing
     * pending.
     */
    public static boolean isPending(final NavigationEvent... search) {
        if (pending != null) {
            for (NavigationEvent event : search) {
                if (event == pending.first) {
                    return true;
                }
            }
        }
        return false;
    }
}
