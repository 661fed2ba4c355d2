/*
 * Profile variant that turns off serial entry, purchase and translation, and adds a fallback word
 * search for one product.
 */
package com.evrivo.publisher;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppState;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.JNIEngine;

public final class SpecialLookupSettings extends PublisherProfile {
    @Override
    public boolean isSerialEntryEnabled() {
        return false;
    }

    @Override
    public boolean isPurchaseEnabled() {
        return false;
    }

    @Override
    public int findScrollIndex(JNIEngine engine, String text) {
        int result;
        // For product "11866" three lookups are tried in order: findWord with flag true,
        // findWordByTypes with type 2, then findWord with flag false. The first non-negative index
        // is returned, and if all three are negative the superclass search runs.
        if ("11866".equals(LaunchApplication.getCurrentProduct().code)) {
            result = engine.findWord(text, true);
            if (result < 0) {
                result = engine.findWordByTypes(new int[]{2}, new String[]{text}, true);
            }
            if (result < 0) {
                result = engine.findWord(text, false);
            }
            if (result >= 0) {
                return result;
            }
        }
        return super.findScrollIndex(engine, text);
    }

    @Override
    public boolean isTranslatable(WordItem item, AppState state) {
        return false;
    }
}
