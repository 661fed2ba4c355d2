/*
 * Reads product feature switches from JSON generic data, checking both the catalog-wide object
 * from CatalogConfig and the product's own object. Each constant only carries its JSON key. A
 * string value of "null" counts as absent, and for the morphology switches a catalog-level array
 * entirely overrides the product's.
 */
package ru.dorvavik.container;

import org.json.JSONArray;

public enum ProductSettingKey {
    STANDALONE_PACKAGE_NAME("standalonePackageName"),
    PRC_ID("prc_id"),
    HIDE_MORPHOLOGY_FEATURES("hideMorphologyFeatures"),
    PROMO("promo"),
    DEMO_FTS("demo_fts"),
    PROMISE_FTS_IN_DEMO("promiseFTSinDemo"),
    IVS("ivs");

    private final String key;

    ProductSettingKey(final String key) {
        this.key = key;
    }

    public static String getStandalonePackageName(final DictionaryProduct product) {
        String result = null;
        // The catalog entry only blocks the result when it is the string "null"; a missing catalog
        // key still lets the product value through. For example, with the catalog lacking the key
        // and the product holding "x", the result is "x".
        if (!"null".equals(CatalogConfig.getInstance().getGenericData().optString(STANDALONE_PACKAGE_NAME.key, null))) {
            final String value = product.getGenericData().optString(STANDALONE_PACKAGE_NAME.key, null);
            if (!"null".equals(value)) {
                result = value;
            }
        }
        return result;
    }

    /**
     * Only "on" and "on_partialy" enable it; a missing key gives false.
     */
    public static boolean isIvsEnabled() {
        final String ivsValue = CatalogConfig.getInstance().getGenericData().optString(IVS.key, null);
        return "on".equals(ivsValue) || "on_partialy".equals(ivsValue);
    }

    public static String getPrcId(final DictionaryProduct product) {
        String result = null;
        if (!"null".equals(CatalogConfig.getInstance().getGenericData().optString(PRC_ID.key, null))) {
            final String value = product.getGenericData().optString(PRC_ID.key, null);
            if (!"null".equals(value)) {
                result = value;
            }
        }
        return result;
    }

    /**
     * Hidden only when the governing array contains "all"; with no array anywhere, morphology is
     * visible. For example, a catalog array ["tables"] with a product array ["all"] gives true,
     * because the catalog array wins.
     */
    public static boolean isMorphologyVisible(final DictionaryProduct product) {
        boolean result = true;

        final JSONArray arrLocal = CatalogConfig.getInstance().getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key);
        if (arrLocal != null) {
            if (AppHelper.arrayContains("all", arrLocal)) {
                result = false;
            }
        } else {
            final JSONArray arrProduct = product.getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key);
            if (arrProduct != null) {
                result = !AppHelper.arrayContains("all", arrProduct);
            }

        }

        return result;
    }

    /**
     * Requires visible morphology and no "tables" in the governing array; with no array at all,
     * the tables are shown.
     */
    public static boolean shouldShowMorphologyTables(final DictionaryProduct product) {
        boolean result = false;

        if (isMorphologyVisible(product)) {
            final JSONArray arrLocal = CatalogConfig.getInstance().getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key);
            if (arrLocal != null) {
                if (!AppHelper.arrayContains("tables", arrLocal)) {
                    result = true;
                }
            } else {
                final JSONArray arrProduct = product.getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key);
                if (arrProduct != null) {
                    if (!AppHelper.arrayContains("tables", arrProduct)) {
                        result = true;
                    }
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Allowed when neither source sets demo_fts, or when either says "allow". For example, a
     * catalog value of "promise" with the product unset gives false.
     */
    public static boolean isDemoFtsAllowed(DictionaryProduct product) {
        final String demoFtsLocal = CatalogConfig.getInstance().getGenericData().optString(DEMO_FTS.key, null);
        final String demoFtsProduct = product.getGenericData().optString(DEMO_FTS.key, null);
        return (demoFtsLocal == null && demoFtsProduct == null) || "allow".equals(demoFtsLocal) || "allow".equals(demoFtsProduct);
    }

    /**
     * A demo_fts value of "promise" in either source wins. Otherwise promiseFTSinDemo is read from
     * the catalog if it has the key, else from the product, and must be the string "true".
     */
    public static boolean isPromiseFtsInDemo(DictionaryProduct product) {
        final String demoFtsLocal = CatalogConfig.getInstance().getGenericData().optString(DEMO_FTS.key, null);
        final String demoFtsProduct = product.getGenericData().optString(DEMO_FTS.key, null);
        if ("promise".equals(demoFtsLocal) || "promise".equals(demoFtsProduct)) {
            return true;
        }
        if (CatalogConfig.getInstance().getGenericData().has(PROMISE_FTS_IN_DEMO.key)) {
            final String promiseFts = CatalogConfig.getInstance().getGenericData().optString(PROMISE_FTS_IN_DEMO.key, null);
            return "true".equals(promiseFts);
        } else if (product.getGenericData().has(PROMISE_FTS_IN_DEMO.key)) {
            final String promiseFts = product.getGenericData().optString(PROMISE_FTS_IN_DEMO.key, null);
            return "true".equals(promiseFts);
        } else {
            return false;
        }
    }
}
