/*
 * Maps enum constants to fixed case numbers by ordinal: ResultType SUCCESS, ERROR and CANCELED to
 * 1, 2 and 3, and AppStore GOOGLE and SAMSUNG to 1 and 2; any other slot stays 0.
 */
package ru.dorvavik.container;

import com.evrivo.core.AppStore;

final class AccountResultSwitchMap {

    static final int[] m_map;
    static final int[] m_storeMap;

    static {
        m_map = new int[ResultType.values().length];
        // Each entry has its own try, so a constant missing from the loaded enum leaves only its
        // slot at 0 and class initialisation still succeeds.
        try {
            m_map[ResultType.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            m_map[ResultType.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            m_map[ResultType.CANCELED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        m_storeMap = new int[AppStore.values().length];
        try {
            m_storeMap[AppStore.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            m_storeMap[AppStore.SAMSUNG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
