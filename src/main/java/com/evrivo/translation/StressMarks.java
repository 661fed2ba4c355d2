package com.evrivo.translation;

/**
 * Stress marks of transcriptions (combining acute and grave accents) and the CSS classes that
 * draw them over their letter (SpecialChars.getCss()).
 */
public final class StressMarks {
    private static final char ACUTE = '\u0301';
    private static final char GRAVE = '\u0300';

    public static boolean isCombiningMark(char c) {
        return c == ACUTE || c == GRAVE;
    }

    // A mark over 'i' replaces the dot, so it is drawn over a dotless i
    public static boolean isMarkOverI(char c) {
        return isCombiningMark(c);
    }

    public static String getMarkOverIClass(char mark) {
        return "i" + markName(mark);
    }

    /**
     * Capital letters get the mark higher.
     */
    public static String getCombiningMarkClass(char mark, char base) {
        return markName(mark) + (Character.isUpperCase(base) ? "U" : "");
    }

    static String markName(char mark) {
        return mark == GRAVE ? "grave" : "acute";
    }

    private StressMarks() {
    }
}
