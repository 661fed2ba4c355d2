/*
 * Pairs a word string with its WordItem; WordClickSpan holds one per clickable word.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;

final class WordResult {
    final String word;
    final WordItem item;

    WordResult(String text, WordItem wordItem) {
        word = text;
        item = wordItem;
    }
}
