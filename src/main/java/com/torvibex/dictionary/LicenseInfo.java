package com.torvibex.dictionary;

import ru.dorvavik.container.DictionaryProduct;

/**
 * Holds a key, product and license type. The byte constructor argument is ignored.
 */
final class LicenseInfo {
    String key;
    DictionaryProduct license;
    LicenseType type;

    LicenseInfo() {
    }

    LicenseInfo(byte b) {
        this();
    }
}
