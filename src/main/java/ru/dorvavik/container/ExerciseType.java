/*
 * Exercise kinds a product can offer; UNKNOWN is the fallback for missing game names and has no
 * case in getAvailableActions, so it is never offered.
 */
package ru.dorvavik.container;

public enum ExerciseType {
    PONS,
    SPELLING,
    HANGMAN,
    UNKNOWN
}
