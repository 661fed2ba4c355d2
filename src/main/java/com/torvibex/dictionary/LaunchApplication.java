/*
 * Holds the process-wide state. The selected product, license type and base are read lazily from
 * SharedPreferences and cached in static fields, and the single shared AppState dictionary is
 * handed to activities through getDictionary or getOrCreateDictionary. setSelection saves a new
 * choice, releases the old dictionary and resets the caches, while getCurrentProduct fills the
 * static fields on first use. The preference file depends on ODAPI mode, so enableOdapi has to run
 * before state is read for that mode to take effect. Many members at the end return the same
 * product, tracker or dictionary under other names.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.torvibex.component.news.AdsManager;
import com.evrivo.analytics.tracking.AnalyticsTracker;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreSettings;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.translation.TranslationView;

import java.io.File;

import ru.dorvavik.container.AdsResources;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.MediaMountWatcher;
import ru.dorvavik.container.PreferencesHelper;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.ivs.IvsManager;

public class LaunchApplication extends Application {

    /**
     * Set in the constructor, so the static getters can reach the application as soon as the
     * process has created it.
     */
    private static LaunchApplication application;
    private static DictionaryProduct currentProduct;
    private static LicenseType type;
    private static String currentBase;
    private static File storageDir;
    /**
     * Once enabled, it is never reset in this class.
     */
    private static boolean odapiMode = false;
    public AppState activeDictionary;
    private AnalyticsTracker helper;

    public LaunchApplication() {
        application = this;
    }

    public static LaunchApplication getInstance() {
        return application;
    }

    public static Resources getAppResources() {
        return application.getResources();
    }

    public static void enableOdapi() {
        odapiMode = true;
    }

    public static boolean isOdapiMode() {
        return odapiMode;
    }

    /**
     * Reads the saved product id without touching the cached fields; returns null when no id is
     * saved or the catalog has no such product.
     */
    public static DictionaryProduct getLastProduct() {
        String productId = getPrefs().getString("last_product_id", null);
        return (productId != null) ? CatalogConfig.getInstance().getProduct(productId) : null;
    }

    public static DictionaryProduct getCurrentProduct() {
        // The first call reads preferences, and a null result is retried on the next call.
        // Example: with last_product_id saved but no mode, the type becomes FULL. Game keys are
        // set only when the id resolves to a product.
        if (currentProduct == null) {
            LicenseInfo li = loadState();
            if (li != null) {
                currentProduct = li.license;
                type = li.type;
                currentBase = li.key;
                if (currentProduct != null) application.setGameKeys(currentProduct);
            }
        }
        return currentProduct;
    }

    public static LicenseType getCurrentMode() {
        return type;
    }

    /**
     * Reloads preferences and overwrites only the fields whose saved value is non-null and
     * different, returning true if any changed. Unlike setSelection, it leaves the game keys and
     * the dictionary alone.
     */
    public static boolean refreshState() {
        boolean updated = false;
        LicenseInfo li = loadState();
        if (li != null) {
            if (li.license != null && !li.license.equals(currentProduct)) {
                currentProduct = li.license;
                updated = true;
            }
            if (li.type != null && !li.type.equals(type)) {
                type = li.type;
                updated = true;
            }
            if (li.key != null && !li.key.equals(currentBase)) {
                currentBase = li.key;
                updated = true;
            }
        }
        return updated;
    }

    public static boolean isFullMode() {
        return type == LicenseType.FULL;
    }

    public static boolean isDemoMode() {
        return type == LicenseType.DEMO;
    }

    public static boolean isPromoMode() {
        return type == LicenseType.PROMO;
    }

    public static String getCurrentBase() {
        return currentBase;
    }

    public static String getFirstLaunchDate() {
        // A separate "lapp" file, whose date onCreate writes only once.
        SharedPreferences prefs = application.getSharedPreferences("lapp", Context.MODE_MULTI_PROCESS);
        return prefs.getString("lafd", null);
    }

    // Falls back to the last known directory; if it vanished while a dictionary is open,
    // releases the dictionary and looks again.
    public static File getStorageDir() {
        Context context = LaunchApplication.getInstance();
        File dir;
        // releaseDictionary makes hasDictionary false, so the retry pass always reaches break: the
        // loop runs at most twice.
        do {
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = storageDir;
            } else if (dir.isDirectory()) {
                // Only an existing directory replaces the remembered fallback.
                storageDir = dir;
            }
            if (dir != null && !dir.isDirectory() && LaunchApplication.getInstance().hasDictionary()) {
                LaunchApplication.getInstance().releaseDictionary();
                context = LaunchApplication.getInstance();
                continue;
            }
            break;
        } while (true);

        return dir;
    }

    private static SharedPreferences getPrefs() {
        // ODAPI and normal mode keep separate selections. MODE_MULTI_PROCESS is used in shared
        // mode or ODAPI, otherwise MODE_PRIVATE.
        String prefsName = isOdapiMode() ? "lapp_odapi" : "lapp_normal";
        int mode = (PreferencesHelper.isSharedMode() || isOdapiMode()) ?
                Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        return application.getSharedPreferences(prefsName, mode);
    }

    private static LicenseInfo loadState() {
        SharedPreferences prefs = getPrefs();
        String productId = prefs.getString("last_product_id", null);
        LicenseInfo li = null;
        if (productId != null) {
            li = new LicenseInfo();
            li.license = CatalogConfig.getInstance().getProduct(productId);
            // A missing mode falls back to FULL's label.
            li.type = LicenseType.fromLabel(prefs.getString("mode", LicenseType.FULL.label));
            li.key = prefs.getString("base", null);
        }
        return li;
    }

    private AppState createDictionary() {
        // Any existing AppState is released first, so only one is alive at a time.
        releaseDictionary();
        activeDictionary = new AppState();
        activeDictionary.setContext(this);
        return activeDictionary;
    }

    private void releaseDictionary() {
        if (activeDictionary != null) {
            activeDictionary.release();
            activeDictionary = null;
        }
    }

    public final AppState getDictionary(Activity activity) {
        // Creates the state on demand, binds it to the calling activity and returns what
        // setActivity returns.
        AppState dict = activeDictionary == null ? createDictionary() : activeDictionary;
        return dict.setActivity(activity);
    }

    public final void saveSelection(DictionaryProduct holder, LicenseType type, String base) {
        setSelection(holder, type, base, true);
    }

    public final void setSelection(DictionaryProduct product, LicenseType type, String base, boolean recreate) {
        // commit writes synchronously. Even when saving is disabled, the in-memory selection below
        // still changes.
        if (!PreferencesHelper.isSavingDisabled()) {
            getPrefs().edit().
                    putString("last_product_id", product.code).
                    putString("mode", type.label).
                    putString("base", base).
                    commit();
        }
        // The old dictionary and caches are cleared before the new values are set. recreate then
        // builds a fresh AppState for the new product, which saveSelection always requests.
        releaseDictionary();
        PublisherProfile.clearWordPairCache();
        CoreSettings.reset();
        LaunchApplication.currentProduct = product;
        LaunchApplication.type = type;
        LaunchApplication.currentBase = base;
        setGameKeys(product);
        if (recreate) createDictionary();
    }

    // Keys of the word-games screens, taken from the selected product.
    public String dictionaryId, languageFrom, languageTo, prefKeyName;

    private void setGameKeys(DictionaryProduct product) {
        // For example, product code ABC gives dictionaryId ABC and prefKeyName games_tab_ABC.
        dictionaryId = product.code;
        languageFrom = product.langFrom;
        languageTo = product.langTo;
        prefKeyName = "games_tab_" + product.code;
    }

    public final AppState getReadyDictionary(Activity activity) {
        AppState dict = getDictionary(activity);
        if (!dict.isReady()) {
            // Unlike the activities' own init(false), this calls init(true), and it returns the
            // state whatever init reports.
            dict.init(true);
        }
        return dict;
    }

    public final AnalyticsTracker getHelper() {
        return helper;
    }

    public final boolean hasDictionary() { return activeDictionary != null; }

    public final boolean isDictionaryReady() { return activeDictionary != null && activeDictionary.isReady(); }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = application.getSharedPreferences("lapp", Context.MODE_MULTI_PROCESS);
        // Stores today's date only on the first launch; later launches keep the stored date.
        if (!prefs.contains("lafd")) {
            prefs.edit().putString("lafd", AppHelper.getTodayDate()).commit();
        }
        MediaMountWatcher.getInstance().register();
        AdsManager.getInstance(this).initResources(new AdsResources(this)).process();
        helper = new AnalyticsTracker(this);
        LayoutUtils.init(this);
        IvsManager.resumePendingRequests(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Frees the shared dictionary when the application terminates.
        releaseDictionary();
    }

    public final AppState getOrCreateDictionary() {
        // Same lazy creation as getDictionary, but without binding an activity.
        return (activeDictionary == null) ? createDictionary() : activeDictionary;
    }

    // Names that the trial and serial checks call for the members above.
    public static LaunchApplication a() { return application; }

    /** The first-launch date ("yyyy.MM.dd") that a first-launch trial period counts from. */
    public static String q() { return getFirstLaunchDate(); }

    public static Context getAppContext() { return application; }

    public static Context getContext() { return application; }

    public static DictionaryProduct getProduct() { return getCurrentProduct(); }

    public static DictionaryProduct getProductConfig() { return getCurrentProduct(); }

    public static DictionaryProduct getBranding() { return getCurrentProduct(); }

    public static DictionaryProduct getIconProvider() { return getCurrentProduct(); }

    public static DictionaryProduct getIconHelper() { return getCurrentProduct(); }

    /**
     * Needs a selected product; check isProductReady first.
     */
    public static String getProductId() { return getCurrentProduct().code; }

    public static String getBasePath() { return getCurrentBase(); }

    // The app sells the full version in-app, so its store page is its own.
    public static String getFullVersionPackage() { return application.getPackageName(); }

    /**
     * getCurrentProduct is called here only to load type from preferences when it hasn't been
     * loaded yet.
     */
    public static LicenseType getLicenseType() { getCurrentProduct(); return type; }

    public static boolean isDemo() { getCurrentProduct(); return isDemoMode(); }

    public static boolean isTrial() { getCurrentProduct(); return isPromoMode(); }

    // A demo opens only the entries the demo base holds.
    public static boolean isRestrictedMode() { return isDemo(); }

    public static boolean isProductReady() { return getCurrentProduct() != null; }

    // A base's in-app word lists count only for a product bought in the app store.
    public static boolean isInAppEnabled() { return getCurrentProduct() != null && PremiumUtils.typeOf(getCurrentProduct()) == PremiumUtils.IN_APP; }

    public final int getAppIcon(Resources res, String packageName) { return getCurrentProduct().resolveDrawable(res, packageName); }

    public final AnalyticsTracker getTracker() { return helper; }

    public final AnalyticsTracker getAnalytics() { return helper; }

    public final AnalyticsTracker getPurchaseTracker() { return helper; }

    public final AnalyticsTracker getActivationManager() { return helper; }

    public final AppState getAppState() { return getOrCreateDictionary(); }

    public final AppState getAppState(Activity activity) { return getDictionary(activity); }

    public final AppState getController(Activity activity) { return getDictionary(activity); }

    public final AppState getStateFor(Activity activity) { return getDictionary(activity); }

    public final AppState getDictionaryManager(Activity activity) { return getDictionary(activity); }

    public final AppState getEngine(Activity activity) { return getDictionary(activity); }

    public final AppState getDictionaryManager() { return getOrCreateDictionary(); }

    public final AppState getEngine() { return getOrCreateDictionary(); }

    public final AppState getCore() { return getOrCreateDictionary(); }

    public final AppState getFlashCardManager() { return getOrCreateDictionary(); }

    public final AppState getUpdateNotifier() { return getOrCreateDictionary(); }

    public final AppState getWordsState() { return getOrCreateDictionary(); }

    public final boolean hasReader() { return activeDictionary != null && activeDictionary.getTranslationView() != null; }

    /**
     * Needs an existing dictionary; check hasReader first.
     */
    public final TranslationView getReader() { return activeDictionary.getTranslationView(); }

    // The launch intent's data is the analytics campaign link.
    public final AnalyticsTracker getUriHandler() { return helper; }

    public final boolean isActivated() { return PremiumUtils.isActivated(getCurrentProduct()); }

    public final boolean hasFullVersion() { getCurrentProduct(); return isFullMode(); }

    public final boolean isUnlocked() { return hasFullVersion(); }

    public final boolean isStudyEnabled() { return getCurrentProduct() != null; }

    // Word games, as SettingsGamesActivity reads them: without a paid or full version
    // hasPremiumAccess() keeps only the unlocked entries; with one, hasSpecialAccess() keeps all.
    private static boolean premiumAccess, specialAccess;

    public static void refreshAccess() {
        // Both flags start false, so this must run before either getter. After each call exactly
        // one flag is true: a paid or full version gives specialAccess, anything else gives
        // premiumAccess.
        specialAccess = PremiumUtils.isPaid(application) || application.hasFullVersion();
        premiumAccess = !specialAccess;
    }

    public static boolean hasPremiumAccess() { return premiumAccess; }

    public static boolean hasSpecialAccess() { return specialAccess; }
}
