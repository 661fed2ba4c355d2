/*
 * Names three translation modes: WORD, ITEM and ADD.
 */
package com.torvibex.dictionary;

public enum TranslationMode
{
    WORD, ITEM, ADD
}
