package com.evrivo.info;

import com.evrivo.core.AppUtils;

/**
 * Describes an open morphology base: its language (four-char code; the raw value is the packed
 * code byte-swapped, as the engine stores it) and its name.
 */
public class MorphologyInfo {
    private final String code;
    private final String name;

    public MorphologyInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public int getRawLanguage() {
        return AppUtils.byteSwap(AppUtils.packFourCharCode(code));
    }

    public String getName() {
        return name;
    }
}
