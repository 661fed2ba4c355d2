package com.evrivo.translation;

/**
 * Characters that the article draws specially: stress marks (StressMarks) are drawn over their
 * letter by the classes of getCss().
 */
public final class SpecialChars {
    private static final String CSS =
            "span[shdd-spec]:after {position:absolute; left:0; top:0;}\n"
            + ".acute:after {content:'\\00B4';}\n"
            + ".grave:after {content:'\\0060';}\n"
            + ".acuteU:after {content:'\\00B4'; top:-0.3em;}\n"
            + ".graveU:after {content:'\\0060'; top:-0.3em;}\n"
            + ".iacute:after {content:'\\0131\\0301'; color:black;}\n"
            + ".igrave:after {content:'\\0131\\0300'; color:black;}\n";

    public static String getCss() {
        return CSS;
    }

    /**
     * A lone character of this kind belongs to the text before it.
     */
    public static boolean isAttachedChar(char c) {
        return StressMarks.isCombiningMark(c);
    }

    private SpecialChars() {
    }
}
