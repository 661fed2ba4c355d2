/*
 * Two mode flags on separate bits, 1 and 2, so they can be combined with bitwise or and tested
 * apart.
 */
package ru.dorvavik.container;

final class SelectionConstants {

    public static final int FIRST_MODE = 1;

    public static final int SECOND_MODE = FIRST_MODE << 1;

    private static final int[] MODES = new int[] {FIRST_MODE, SECOND_MODE};
}
