/*
 * Two constants, ARTICLE and MORPHO, naming the display modes.
 */
package com.torvibex.dictionary;

public enum DisplayMode {
    ARTICLE,
    MORPHO
}
