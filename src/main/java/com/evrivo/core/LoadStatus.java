package com.evrivo.core;

/**
 * Results of opening the dictionaries, as the int that AppState.init and
 * DictionaryLoader.openDictionaries return.
 */
public final class LoadStatus {
    /** The dictionaries are open; callers name this one outcome READY, LOADED or SUCCESS. */
    public static final int READY = 0;
    public static final int LOADED = READY;
    public static final int SUCCESS = READY;
    public static final int FAILURE = 1;

    private LoadStatus() {
    }
}
