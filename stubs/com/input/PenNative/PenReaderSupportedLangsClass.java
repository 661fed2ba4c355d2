/*
 * Stand-in for the handwriting-input SDK's language table (the native handwriting library cannot be
 * had): it names the Latin-script languages that such a recogniser writes.
 */
package com.input.PenNative;

import java.util.Arrays;
import java.util.List;

public final class PenReaderSupportedLangsClass {
    private static final List<String> LATIN = Arrays.asList("de", "en", "fr", "es", "it", "nl", "pt");

    private PenReaderSupportedLangsClass() {
    }

    public static boolean isLanguageSupported(String lang) {
        return lang != null && LATIN.contains(lang.toLowerCase());
    }
}
