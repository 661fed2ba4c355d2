/*
 * Loads the app's product catalog from a bundled JSON resource into one process-wide instance and
 * answers catalog questions from it: metadata, localized texts, product lookups and the list of
 * products shown to the user. Construction parses the file, moves products named in the optional
 * "order" array to the front with their positions, and then sizes the ProductComparator by the
 * product count. Localized values are chosen by a fixed fallback chain over locale keys.
 * Visibility combines purchase state, sale status and the device's API level. The lookup index by
 * package name and the product descriptions are built lazily on first use.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Language;
import com.evrivo.publisher.PublisherProfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogConfig
{
    private JSONArray games;
    private JSONObject descriptions;
    /**
     * Language codes that hide a product that is not bought on API level 16 and below; see
     * isSupported.
     */
    private static Set rtlLanguages;

    static {
        rtlLanguages = new TreeSet();
        rtlLanguages.add(Language.Arabic.code);
        rtlLanguages.add(Language.Hebrew.code);
        rtlLanguages.add(Language.Hindi.code);
    }

    private static CatalogConfig instance;

    private String id;
    private JSONObject genericData;

    private String brand;
    private String sdcardBasesDir;

    private JSONObject appstoreMeta;
    private JSONObject locale;
    private JSONObject about;
    private JSONObject info;

    private JSONArray order;

    /**
     * Catalog preferences; LanguageFilter also stores the chosen language pair here under the keys
     * "flf" and "flt".
     */
    SharedPreferences prefs;

    /**
     * Parsing and ordering must finish before the comparator is built, because the comparator is
     * sized by the final product count. Any parse failure becomes a RuntimeException, so a broken
     * catalog file makes the first getInstance call fail.
     */
    private CatalogConfig(Context context)
    {
        // Set before parsing, since parseCatalog and localization read resources through it.
        this.context = context;
        prefs = PreferencesHelper.get(context, PreferencesHelper.Catalog);

        try {
            parseCatalog();
            applyOrder();
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }

        sorter = new ProductComparator(products.size());
    }

    /**
     * Same chain as getLocalized, driven by the catalog's "use_system" flag. It tries the device
     * locale string (only when that flag is set), then the catalog default locale, then "en", then
     * whichever key names() lists first. Example: with use_system false, default "ru" and source
     * {"de":"A","fr":"B"}, neither "ru" nor "en" exists, so the value of the first listed key is
     * returned. Null input gives null.
     */
    private String localize(JSONObject source)
    {
        if (source == null) {
            return null;
        }
        if (locale.optBoolean("use_system")) {
            final String systemLocale = context.getString(R.string.locale);
            if (source.has(systemLocale)) {
                return source.optString(systemLocale);
            }
        }
        final String defaultLocale = locale.optString("default");
        if (source.has(defaultLocale)) {
            return source.optString(defaultLocale);
        } else {
            if (source.has("en")) {
                return source.optString("en");
            }
            return source.optString(source.names().optString(0));
        }
    }

    public static String productKey(DictionaryProduct product)
    {
        return ProductSettingKey.getStandalonePackageName(product);
    }

    /**
     * A bought product is always shown. Otherwise it must still be on sale, and on API level 16
     * (JELLY_BEAN) or lower neither of its languages may be in rtlLanguages.
     */
    static boolean isSupported(DictionaryProduct product)
    {
        return PremiumUtils.isBought(product) ||
                (!product.removedFromSale && (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ||
                        !(rtlLanguages.contains(product.langFrom) ||
                                rtlLanguages.contains(product.langTo))));
    }

    private ProductComparator sorter;

    /**
     * Created on the first call from the application context; every later call returns the same
     * object.
     */
    public static CatalogConfig getInstance()
    {
        if (instance == null) {
            instance = new CatalogConfig(LaunchApplication.getContext());
        }
        return instance;
    }

    /**
     * Scans all parsed products, including those isSupported would hide; getBoughtProducts, by
     * contrast, only looks at visible ones.
     */
    public static boolean hasBoughtProducts()
    {
        for (DictionaryProduct product : (ArrayList<DictionaryProduct>) getInstance().products) {
            if (PremiumUtils.isBought(product)) {
                return true;
            }
        }
        return false;
    }

    public static LinkedList getBoughtProducts()
    {
        LinkedList boughtProducts = new LinkedList();
        for (DictionaryProduct product : getInstance().getVisibleProducts()) {
            if (PremiumUtils.isBought(product)) {
                boughtProducts.add(product);
            }
        }
        return boughtProducts;
    }

    /**
     * Keys read with get* ("id", "brand", "appstore_meta", "locale", "about", "products") are
     * required and throw JSONException when absent. The opt* keys may be missing, and a missing
     * "games" becomes an empty array, so getGames never returns null.
     */
    private void parseCatalog() throws IOException, JSONException
    {
        final Resources res = context.getResources();
        final InputStream catalogStream = res.openRawResource(R.raw.catalog);
        final JSONObject catalog = new JSONObject(AppHelper.readAllText(catalogStream));

        id = catalog.getString("id");

        brand = catalog.getString("brand");
        sdcardBasesDir = catalog.optString("sdcard_bases_dir", null);

        genericData = catalog.optJSONObject("generic_data");
        // The promo block comes from "generic_data" when that object has one, otherwise from the
        // top level of the catalog.
        TrialManager.getInstance().loadPeriod(
                (genericData.has("promo") ? genericData : catalog).optJSONObject("promo"));

        appstoreMeta = catalog.getJSONObject("appstore_meta");

        locale = catalog.getJSONObject("locale");

        about = catalog.getJSONObject("about");

        info = catalog.optJSONObject("info");

        order = catalog.optJSONArray("order");

        JSONObject capitals = catalog.getJSONObject("products");
        products = new ArrayList(capitals.length());
        Iterator iterator = capitals.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Each key of the "products" object is passed to DictionaryProduct together with its
            // JSON object.
            products.add(new DictionaryProduct(key, capitals.getJSONObject(key)));
        }

        games = catalog.optJSONArray("games");
        if (games == null) {
            games = new JSONArray();
        }
    }

    /**
     * Moves every product named in "order" to the front and records its index there as its
     * position; names not in the catalog are skipped. Walking the array backwards while inserting
     * at index 0 leaves the first entry first. Example: products [A,B,C,D] and order ["C","A"]:
     * index 1 moves A to the front ([A,B,C,D]), then index 0 moves C ([C,A,B,D]). C gets position
     * 0 and A position 1, while B and D keep their relative order behind them.
     */
    private void applyOrder() throws JSONException
    {
        if (order == null) {
            return;
        }
        for (int index = order.length() - 1; index >= 0; --index) {
            // The lookup goes through contains and indexOf, so a placeholder matches a real
            // product only as far as DictionaryProduct.equals treats the two as equal.
            final DictionaryProduct orderItem = DictionaryProduct.placeholder(order.getString(index));
            if (!products.contains(orderItem)) {
                continue;
            }
            final int currentIndex = products.indexOf(orderItem);
            final DictionaryProduct productItem =
                    ((DictionaryProduct) products.remove(currentIndex)).setPosition(index);
            products.add(0, productItem);
        }
    }

    public final String getLocalized(JSONObject source)
    {
        return getLocalized(source, locale.optBoolean("use_system"));
    }

    /**
     * The useSystem argument replaces the catalog's "use_system" flag; the rest of the chain is
     * the same as in localize.
     */
    public final String getLocalized(JSONObject source, boolean useSystem)
    {
        if (source == null) {
            return null;
        }
        if (useSystem) {
            final String systemLocale = context.getString(R.string.locale);
            if (source.has(systemLocale)) {
                return source.optString(systemLocale);
            }
        }
        final String defaultLocale = locale.optString("default");
        if (source.has(defaultLocale)) {
            return source.optString(defaultLocale);
        } else {
            if (source.has("en")) {
                return source.optString("en");
            }
            return source.optString(source.names().optString(0));
        }
    }

    /**
     * Splits the about "products" string on ';' and lets the publisher profile pick the entry for
     * this product; returns null when the key is absent.
     */
    public final String getRelatedProducts(DictionaryProduct product)
    {
        if (about.has("products")) {
            final String packages = about.optString("products", null);
            return PublisherProfile.getInstance().pickMatchingString(packages.split(";"), product);
        }
        return null;
    }

    private Context context;
    ArrayList products;

    public final ArrayList<DictionaryProduct> getProducts()
    {
        return products;
    }

    /**
     * Linear search by code; returns null when no product has it.
     */
    public final DictionaryProduct getProduct(String productCode)
    {
        for (Iterator iterator = products.iterator(); iterator.hasNext(); ) {
            DictionaryProduct product = (DictionaryProduct) iterator.next();
            if (product.code.equals(productCode)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Sorts the given list in place without purchase-state grouping, so products come out by
     * ascending position.
     */
    public final void sortProducts(ArrayList orderedProducts)
    {
        sorter.sortWith(orderedProducts, false);
    }

    /**
     * The package-name index is built on the first call from the current products and is never
     * rebuilt. Products without a package name are left out, and when two share a name the later
     * one wins. Empty or null keys return null without touching the index.
     */
    public final DictionaryProduct findProductByKey(String key)
    {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (nameIndex == null) {
            nameIndex = new HashMap(products.size());
            for (Iterator iterator = products.iterator(); iterator.hasNext(); ) {
                DictionaryProduct product = (DictionaryProduct) iterator.next();
                final String pkgName = ProductSettingKey.getStandalonePackageName(product);
                if (TextUtils.isEmpty(pkgName)) {
                    continue;
                }
                nameIndex.put(pkgName, product);
            }
        }

        return (DictionaryProduct) nameIndex.get(key);
    }

    public final boolean hasSingleProduct()
    {
        return products.size() == 1;
    }

    private static HashMap nameIndex;

    public final String getId()
    {
        return id;
    }

    public final String getBrand()
    {
        return brand;
    }

    public final JSONObject getAppstoreMeta()
    {
        return appstoreMeta;
    }

    public final String getContainer()
    {
        return about.optString("container");
    }

    public final String getName()
    {
        return AppHelper.replaceApostrophes(localize(about.optJSONObject("name")));
    }

    public final String getWebUrl()
    {
        return localize(about.optJSONObject("web"));
    }

    public final String getDeveloperWebUrl()
    {
        return localize(about.optJSONObject("developer_web"));
    }

    public final String getSupportUrl()
    {
        return localize(about.optJSONObject("support"));
    }

    public final String getCopyright()
    {
        return AppHelper.replaceApostrophes(localize(about.optJSONObject("copyright")));
    }

    public final String getFaqUrl()
    {
        return localize(about.optJSONObject("faq"));
    }

    public final String getProvidedBy()
    {
        return AppHelper.replaceApostrophes(localize(about.optJSONObject("provided")));
    }

    public final String getDefaultLocale()
    {
        return locale.optString("default");
    }

    public final String getHelpUrl()
    {
        return info == null ? null : localize(info.optJSONObject("help"));
    }

    public final String getInfoUrl()
    {
        return info == null ? null : localize(info.optJSONObject("url"));
    }

    public final JSONArray getGames()
    {
        return games;
    }

    public final JSONObject getGenericData()
    {
        return genericData;
    }

    /**
     * The descriptions resource is parsed once, on the first call, and then kept. A product code
     * with no entry yields null.
     */
    final String getDescription(DictionaryProduct product)
    {
        if (descriptions == null) {
            final Resources res = context.getResources();
            try {
                InputStream descStream = res.openRawResource(R.raw.descriptions);
                descriptions = new JSONObject(AppHelper.readAllText(descStream));
            } catch (Exception exc) {
                throw new RuntimeException(exc);
            }
        }
        JSONObject object = descriptions.optJSONObject(product.code);
        return getLocalized(object);
    }

    public final ArrayList<DictionaryProduct> getVisibleProducts()
    {
        // Works on a copy so the removals do not disturb the iteration over products. The result
        // is sorted with grouping: bought products first, then demos, then the rest.
        ArrayList visibleProducts = new ArrayList(products);
        for (Iterator iterator = products.iterator(); iterator.hasNext(); ) {
            DictionaryProduct product = (DictionaryProduct) iterator.next();
            if (!isSupported(product)) {
                visibleProducts.remove(product);
            }
        }
        return sorter.sortWith(visibleProducts, true);
    }

    public final LinkedList getProductsByLanguage(String language)
    {
        LinkedList foundProducts = new LinkedList();
        Iterator iterator = products.iterator();
        while (iterator.hasNext()) {
            DictionaryProduct product = (DictionaryProduct) iterator.next();
            // A product matches when the language equals either its DICT prcId or the prcId from
            // its setting key.
            if (language.equals(ProductType.DICT.prcId(product)) ||
                    language.equals(ProductSettingKey.getPrcId(product))) {
                foundProducts.add(product);
            }
        }
        return foundProducts;
    }

    /**
     * The products a serial unlocks: those whose generic vars name the serial's product code
     * (letters 3 to 6 of the serial) as "serial_code".
     */
    public final LinkedList findBySerialCode(String code)
    {
        LinkedList foundProducts = new LinkedList();
        for (Iterator iterator = products.iterator(); iterator.hasNext(); ) {
            DictionaryProduct product = (DictionaryProduct) iterator.next();
            // Products without "serial_code" get null here and never match.
            if (code.equals(product.getGenericVars().optString("serial_code", null))) {
                foundProducts.add(product);
            }
        }
        return foundProducts;
    }
}
