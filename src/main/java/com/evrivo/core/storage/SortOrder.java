package com.evrivo.core.storage;

/**
 * Sort orders of SpellStatisticsTable.query, 1-based as SortOrderMap indexes them; 0 is unsorted.
 */
public final class SortOrder {
    public static final int WORD = 1;
    public static final int SCORE = 2;
    public static final int ID = 3;
    // The statistics screen's two choices
    public static final int ALPHABETIC = WORD;
    public static final int FREQUENCY = SCORE;

    static int[] values() {
        return new int[] {WORD, SCORE, ID};
    }

    private SortOrder() {
    }
}
