/*
 * Int constants for the load mode passed to QuizCardLoadTask; PARTIAL skips rendering the front
 * side.
 */
package ru.dorvavik.container.flashcard;

public final class LoadMode {

    public final static int FULL = 1;
    public final static int PARTIAL = 2;
    private final static int[] VALUES = {FULL, PARTIAL};

    protected LoadMode() {
    }
}
