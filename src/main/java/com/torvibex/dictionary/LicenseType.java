/*
 * License kinds, each with a text label; fromLabel maps a label back and throws
 * IllegalStateException when none matches, including for null.
 */
package com.torvibex.dictionary;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.PremiumUtils;

public enum LicenseType {
    FULL("full"), DEMO("demo"), PROMO("promo");

    public final String label;

    private LicenseType(String s) {
        label = s;
    }

    public static LicenseType fromLabel(String s) {
        LicenseType alicensetype[] = values();
        int i = alicensetype.length;
        for (int j = 0; j < i; j++) {
            LicenseType licensetype = alicensetype[j];
            if (licensetype.label.equals(s))
                return licensetype;
        }

        throw new IllegalStateException();
    }

    /**
     * A premium product counts as FULL; otherwise a demo product maps to PROMO and any other
     * product to DEMO.
     */
    public static LicenseType fromLicense(DictionaryProduct dictionaryproduct) {
        if (PremiumUtils.isPremium(dictionaryproduct))
            return FULL;

        return dictionaryproduct.isDemo() ? PROMO : DEMO;
    }

    /**
     * Returns true when this constant is any of the arguments, and false when none is given.
     */
    public final boolean isOneOf(LicenseType... alicensetype) {
        int i = alicensetype.length;
        for (int j = 0; j < i; j++)
            if (this == alicensetype[j])
                return true;

        return false;
    }
}
