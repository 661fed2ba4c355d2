/*
 * Reads a product's ivs_id generic variable and returns null when it is missing or holds the
 * string "null"; the single constant only carries the JSON key.
 */
package ru.dorvavik.container;

public enum IvsIdKey {
    IVS_ID("ivs_id");

    private final String key;

    IvsIdKey(String key) {
        this.key = key;
    }

    public static String getIvsId(final DictionaryProduct base) {
        String ivsId = null;
        final String ivsIdTmp = base.getGenericVars().optString(IVS_ID.key, null);
        if (!"null".equals(ivsIdTmp)) {
            ivsId = ivsIdTmp;
        }
        return ivsId;
    }
}
