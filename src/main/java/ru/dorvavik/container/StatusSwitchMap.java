/*
 * Maps each downloader Status constant to a fixed number from 1 to 17, indexed by the constant's
 * ordinal, so code can branch on a status using a plain int. The array has one slot per constant
 * present at run time, and a slot stays 0 for any constant not listed here. Each assignment sits
 * in its own try block, so a constant missing from the Status enum at run time is skipped instead
 * of failing class initialization.
 */
package ru.dorvavik.container;

import com.torvibex.component.http_downloader.Status;

final class StatusSwitchMap {
    /**
     * Sized from Status.values() when the class loads, so the ordinal of every current constant is
     * a valid index.
     */
    static final int[] $SwitchMap$com$paragon$component$http_downloader$Status = new int[Status.values().length];

    static {
        try {
            // Connecting and downloading take 1 and 2, paused 3, canceled 4 and success 5.
            // Example: if DOWNLOADING had ordinal 1, slot 1 would hold 2.
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.CONNECTING.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.DOWNLOADING.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.PAUSED.ordinal()] = 3;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.CANCELED.ordinal()] = 4;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.SUCCESSFULL.ordinal()] = 5;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        // Values 6 to 17 cover network, HTTP, redirect, resume, file, storage and unknown failures
        // in the order listed.
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.NETWORK_UNAVAILABLE.ordinal()] = 6;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.HTTP_DATA_ERROR.ordinal()] = 7;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.HTTP_CODE_500_INTERNAL_ERROR.ordinal()] = 8;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.HTTP_CODE_503_UNAVAILABLE.ordinal()] = 9;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT.ordinal()] = 10;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER.ordinal()] = 11;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.HTTP_CODE_all_UNHANDLED_OTHER.ordinal()] = 12;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.HTTP_CANNOT_RESUME.ordinal()] = 13;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.TOO_MANY_REDIRECTS.ordinal()] = 14;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.FILE_ERROR.ordinal()] = 15;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.STORAGE_INSUFFICIENT_SPACE.ordinal()] = 16;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$Status[Status.UNKNOWN_ERROR.ordinal()] = 17;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
    }
}
