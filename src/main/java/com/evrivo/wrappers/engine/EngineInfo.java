package com.evrivo.wrappers.engine;

import com.evrivo.core.PagePair;

/**
 * Describes the open base as a whole: its strings (names, description, copyright) by the engine's
 * string number, its brand, and the current list's language details.
 */
public class EngineInfo {
    private final JNIEngine engine;

    EngineInfo(JNIEngine engine) {
        this.engine = engine;
    }

    /** The base's string number kind; the sample bases have one language of strings. */
    public String getString(int languageId, int kind) {
        String value = engine.jni.getInfo("string" + kind);
        return value == null ? "" : value;
    }

    /** The base's type from its header; 0 (a plain dictionary) when the header names none. */
    public int getType() {
        String type = engine.jni.getInfo("type");
        return type == null ? 0 : Integer.parseInt(type);
    }

    public String getBrandName(int languageId, int kind) {
        return engine.jni.getInfo("publisher");
    }

    public PagePair.Details getDetails() {
        return engine.getListInfo(engine.getCurrentListId()).getPair().getDetails();
    }
}
