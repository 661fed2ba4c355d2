/*
 * Adds no behavior of its own; it only exposes WordsActivity under this package's class name.
 */
package ru.dorvavik.container;

import com.torvibex.dictionary.WordsActivity;

public class CatalogActivity extends WordsActivity {}
