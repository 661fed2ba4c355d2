package com.evrivo.jni.engine;

import com.evrivo.wrappers.engine.NativeEngine;

/**
 * Stand-in for the native engine library's global calls: its version and the release of the
 * search indexes it keeps for all open bases.
 */
public final class Native {

    private Native() {
    }

    /** Version of the engine stand-in (reported in About and support mails). */
    public static int getEngineVersion() {
        return NativeEngine.VERSION;
    }

    public static void clearIndex() {
        NativeEngine.clearSearchIndexes();
    }
}
