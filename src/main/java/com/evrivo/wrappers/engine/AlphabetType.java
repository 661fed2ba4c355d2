package com.evrivo.wrappers.engine;

/**
 * Alphabets the engine tells apart in East Asian lists; every other script is EAlphabet_Unknown.
 */
public enum AlphabetType {
    EAlphabet_Unknown, EAlphabet_Chin_Hierogliph, EAlphabet_Chin_Pinyin, EAlphabet_Japa_Kana, EAlphabet_Japa_Kanji,
    EAlphabet_Japa_Romanji, EAlphabet_Kore_Hangul, EAlphabet_Kore_Pinyin;

    public static AlphabetType fromValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : EAlphabet_Unknown;
    }
}
