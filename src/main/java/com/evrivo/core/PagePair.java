/*
 * Holds an ordered pair of languages, built from numeric ids, language values or a code string.
 * Two pairs are equal only when both sides are the same language values. getCode and toString join
 * the two sides with a hyphen, and Details packages values taken from the first language.
 */
package com.evrivo.core;

import java.io.Serializable;

public final class PagePair implements Serializable {

    private static final long serialVersionUID = 1L;

    private Language first, second;

    public PagePair(int first, int second) {
        this.first = Language.fromId(first);
        this.second = Language.fromId(second);
    }

    public PagePair(Language first, Language second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A 5-character string is read as two short codes at 0–2 and 3–5, and the character between
     * them is skipped unchecked. An 8-character string is two 4-character long codes back to back,
     * and a 9-character string is the same with one character skipped at index 4. Any other length
     * leaves both languages null.
     */
    public PagePair(String str) {
        if(str.length() == 5) {
            first = Language.fromCode(str.substring(0, 2));
            second = Language.fromCode(str.substring(3, 5));
        } else if(str.length() == 8) {
            first = Language.fromLongCode(str.substring(0, 4));
            second = Language.fromLongCode(str.substring(4, 8));
        } else if(str.length() == 9) {
            first = Language.fromLongCode(str.substring(0, 4));
            second = Language.fromLongCode(str.substring(5, 9));
        }
    }

    public final String getCode() {
        return first.getCode() + "-" + second.getCode();
    }

    public final Language getFirst() {
        return first;
    }

    public final Language getSecond() {
        return second;
    }

    public final int getSourceLanguage() {
        return first.id;
    }

    /**
     * What the search field needs of the first language: its engine code, its name as the field's
     * label and its key in the pen reader settings.
     */
    public final Details getDetails() {
        return new Details(first);
    }

    public static final class Details {
        public final int languageCode;
        public final String inputLabel;
        public final String penReaderKey;

        Details(Language language) {
            languageCode = Utils.byteSwap(language.id);
            inputLabel = language.displayName;
            penReaderKey = language.code;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PagePair) {
            PagePair another = (PagePair)obj;
            return (another.first == first  && another.second == second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the two keys joined by a hyphen, so pairs that are equal, holding the same two
        // language values, always give equal hashes.
        return (first.key + "-" + second.key).hashCode();
    }

    @Override
    public final String toString() {
        return first.displayName + "-" + second.displayName;
    }
}
