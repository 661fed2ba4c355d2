/*
 * Maps one WordItem to another, as a single-method conversion hook.
 */
package com.evrivo.core;

public interface WordItemConverter {
    WordItem convert(WordItem wordItem);
}
