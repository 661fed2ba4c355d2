package com.evrivo.translation;

import java.util.Map;

/**
 * Receives the text of a page while it is written.
 */
public interface TextSink {
    CharSequence getText();

    void append(Object o);

    void replaceKeys(Map replacements, String startAfter);

    // The text written so far
    default CharSequence getContent() {
        return getText();
    }
}
