package com.torvibex.dictionary;

import ru.dorvavik.container.DictionaryProduct;

/**
 * Holds a key (the path of a downloaded base, null for one in the assets), product and license
 * type. The byte constructor argument is ignored.
 */
public final class LicenseInfo {
    public String key;
    public DictionaryProduct license;
    public LicenseType type;

    public LicenseInfo() {
    }

    LicenseInfo(byte b) {
        this();
    }
}
