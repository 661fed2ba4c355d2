package com.evrivo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The engine names languages by packed four-char codes (byte-swapped in its lists), the catalog
 * and strings by two-letter codes; both must lead to the same Language.
 */
public class LanguageTest {

    @Test
    public void engineAndCatalogCodesFindTheSameLanguage() {
        int engineValue = AppUtils.byteSwap(AppUtils.packFourCharCode("deut"));
        assertEquals(Language.German, Language.fromId(AppUtils.byteSwap(engineValue)));
        assertEquals(Language.German, Language.fromCode("de"));
        assertEquals(Language.English, Language.fromLongCode("ENGL"));
        assertEquals(Language.German, Language.fromLocale("de_DE"));
        assertEquals(AppUtils.packFourCharCode("chin"), Language.Chinese.id);
        assertNull(Language.fromCode("xx"));

        PagePair pair = new PagePair("de-en");
        assertEquals(Language.German, pair.getFirst());
        assertEquals(Language.English, pair.getSecond());
    }
}
