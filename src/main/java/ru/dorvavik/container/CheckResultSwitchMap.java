/*
 * Maps CheckResult constants to case numbers by ordinal, BAD to 1, SUCCESS to 2 and ERROR to 3;
 * each has its own try, so a missing constant leaves only its slot at 0.
 */
package ru.dorvavik.container;

final class CheckResultSwitchMap {

    static final int[] m_map;

    static {
        m_map = new int[CheckResult.values().length];
        try {
            m_map[CheckResult.BAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            m_map[CheckResult.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            m_map[CheckResult.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
