package com.evrivo.core;

/**
 * The engine's translation mode, counted from 1; Dictionary hands the engine mode - 1.
 */
public final class EngineSettings {

    /** 1 is the plain mode every dictionary opens in. */
    public static int mode = 1;

    private EngineSettings() {
    }
}
