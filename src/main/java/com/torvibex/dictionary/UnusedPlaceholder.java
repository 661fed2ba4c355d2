/*
 * Declares an empty final class with no fields or methods.
 */
package com.torvibex.dictionary;

final class UnusedPlaceholder
{
}
