/*
 * A WordItem that carries only the text it was given.
 */
package com.evrivo.core;

public final class TextWordItem extends WordItem {
    TextWordItem(String str) {
        setText(str);
    }
}
