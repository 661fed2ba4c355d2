package com.evrivo.wrappers.engine;

import com.evrivo.core.AppUtils;
import com.evrivo.core.PagePair;

/**
 * Describes one word list of an engine. Languages are the engine's raw values, the four-char
 * code packed little-endian (callers byte-swap them).
 */
public class ListInfo {
    private final JNIEngine engine;
    private final int index;

    ListInfo(JNIEngine engine, int index) {
        this.engine = engine;
        this.index = index;
    }

    public JNIEngine.eWordListType getType() {
        return JNIEngine.eWordListType.valueOf(engine.jni.getListType(index));
    }

    public int getSourceLanguage() {
        return AppUtils.byteSwap(AppUtils.packFourCharCode(engine.jni.getListLanguage(index, false)));
    }

    public int getTargetLanguage() {
        return AppUtils.byteSwap(AppUtils.packFourCharCode(engine.jni.getListLanguage(index, true)));
    }

    public int getLanguageCode() {
        return getSourceLanguage();
    }

    public PagePair getPair() {
        return new PagePair(AppUtils.byteSwap(getSourceLanguage()), AppUtils.byteSwap(getTargetLanguage()));
    }

    /** Lists of one base share group 0; options are not used by the sample bases. */
    public int getGroupId() {
        return 0;
    }

    public int getOptions() {
        return 0;
    }

    public String getTitle(int languageId, int kind) {
        return engine.jni.getListName(index);
    }

    public String getLocalizedName(int languageId, int kind) {
        return engine.jni.getListName(index);
    }
}
