/*
 * Maps DictStatus ASSETS to 1 and DOWNLOADED to 2 by ordinal; every other status stays 0, as does
 * a constant missing at run time.
 */
package ru.dorvavik.container;

final class ProductTypeSwitchMap {

    static final int[] m_map;

    static {
        m_map = new int[DictStatus.values().length];
        try {
            m_map[DictStatus.ASSETS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            m_map[DictStatus.DOWNLOADED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
