package com.evrivo.core;

import com.evrivo.wrappers.engine.JNIEngine;

/**
 * Helpers for engine values and lookups.
 */
public final class Utils {

    private Utils() {
    }

    /** The engine stores language codes little-endian; this turns them into Language ids and back. */
    public static int byteSwap(int value) {
        return Integer.reverseBytes(value);
    }

    /** Selection keys are looked up as typed, trimmed, and lower-cased where asked. */
    public static String toLookupKey(String key, boolean lowerCase) {
        String result = key == null ? "" : key.trim();
        return lowerCase ? result.toLowerCase() : result;
    }

    /**
     * Another dictionary list of the same language pair that has the text as a word, for lists
     * written in another alphabet (pinyin, romanji); the given list when none has it. The
     * dictionary is left on the list that is returned.
     */
    public static int findFallbackList(Dictionary dictionary, int listId, String text) {
        PagePair pair = dictionary.selectList(listId).getCurrentLanguagePair();
        for (int i = 0; i < dictionary.getWordListCount(); i++) {
            if (i == listId || dictionary.getWordList(i).getType() != JNIEngine.eWordListType.DICTIONARY) continue;
            if (pair.equals(dictionary.selectList(i).getCurrentLanguagePair()) && dictionary.getWordIndex(text) != -1) {
                return i;
            }
        }
        dictionary.selectList(listId);
        return listId;
    }
}
