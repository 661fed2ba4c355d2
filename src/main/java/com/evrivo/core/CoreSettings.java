/*
 * Holds the open dictionary's state and the appearance settings in static fields, and copies them
 * to and from one preferences file. Per-product values (list, query, tab, selected list name,
 * search mode) are stored under keys prefixed with the current product's code. restore reads them,
 * save writes them, and reset clears the memory copy when the product changes, so the next restore
 * reads the new product's keys. Appearance values use unprefixed keys, fall back to the publisher
 * profile, and are loaded lazily by the getters if apply has not run. The morphology flags and the
 * cache size live only in memory.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrivo.publisher.PublisherProfile;
import com.evrivo.search.SearchMode;
import com.evrivo.translation.NodeTypes.BlockState;
import com.torvibex.dictionary.LaunchApplication;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.PreferencesHelper;

/**
 * Settings of the open dictionary (list, query, search mode, tab), kept per product under keys
 * prefixed with the product code, and the appearance settings shared by all products.
 */
public final class CoreSettings {

    private static final String FILE = "core_settings";

    /**
     * Set by init; while it is null, the application instance is used instead.
     */
    private static Context context;

    // Per product; reset() drops them when another product is selected.
    private static int savedListId = -1;
    private static String lastQuery = "";
    private static String lastTab;
    private static String selectedListName;
    private static SearchMode searchMode = SearchMode.HEADWORD;

    // Shared by all products.
    private static int textSize = -1;
    private static int fontSize = -1;
    private static BlockState hideBlockState;

    private static boolean morphologyPresent;
    private static boolean morphologyFound;
    private static int cacheSize = 64;

    private CoreSettings() {
    }

    public static void init(Context ctx) {
        // The application context is kept where there is one, so this static field never holds an
        // activity.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static SharedPreferences getPreferences(Context ctx) {
        // Shared mode opens the file for several processes, so reads see what another process
        // committed; otherwise the file is private to this app.
        return ctx.getSharedPreferences(FILE,
                PreferencesHelper.isSharedMode() ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context ctx) {
        return getPreferences(ctx);
    }

    private static SharedPreferences prefs() {
        return getPreferences(context != null ? context : LaunchApplication.getInstance());
    }

    private static String prefix() {
        DictionaryProduct product = LaunchApplication.getCurrentProduct();
        // A product with code ABC gives keys such as ABC_list and ABC_query; with no product, the
        // keys become _list and _query.
        return (product == null ? "" : product.code) + "_";
    }

    /** Reads the current product's dictionary settings. */
    public static void restore(Context ctx) {
        init(ctx);
        SharedPreferences prefs = prefs();
        String p = prefix();
        savedListId = prefs.getInt(p + "list", -1);
        lastQuery = prefs.getString(p + "query", "");
        lastTab = prefs.getString(p + "tab", null);
        selectedListName = prefs.getString(p + "selected_tab", null);
        // The stored value is SearchMode.key; when none is stored, null goes to fromKey with
        // HEADWORD as its fallback.
        searchMode = SearchMode.fromKey(prefs.getString(p + "search_mode", null), SearchMode.HEADWORD);
    }

    /** Reads the appearance settings that all products share. */
    public static void apply(Context ctx) {
        init(ctx);
        SharedPreferences prefs = prefs();
        // Sizes that were never stored take the publisher profile's page size and card limit as
        // their defaults.
        textSize = prefs.getInt("text_size", PublisherProfile.getInstance().getPageSize());
        fontSize = prefs.getInt("font_size", PublisherProfile.getInstance().getCardLimit());
        String state = prefs.getString("hide_blocks", null);
        // The stored value is a BlockState name, as toggleHideBlocks writes it.
        hideBlockState = state != null ? BlockState.valueOf(state) : PublisherProfile.getInstance().getDefaultTranslationMode();
    }

    public static void load(Context ctx) {
        restore(ctx);
        apply(ctx);
    }

    public static void save(Context ctx) {
        init(ctx);
        String p = prefix();
        // commit writes synchronously, so the values are on disk when save returns.
        prefs().edit()
                .putInt(p + "list", savedListId)
                .putString(p + "query", lastQuery)
                .putString(p + "tab", lastTab)
                .putString(p + "selected_tab", selectedListName)
                .putString(p + "search_mode", searchMode.key)
                .commit();
    }

    /** Another product was selected: its settings are read on the next load. */
    public static void reset() {
        // Appearance settings and the cache size are left as they are, since all products share
        // them.
        savedListId = -1;
        lastQuery = "";
        lastTab = null;
        selectedListName = null;
        searchMode = SearchMode.HEADWORD;
        morphologyPresent = false;
        morphologyFound = false;
    }

    public static int getSavedListId() {
        return savedListId;
    }

    public static void setSavedListId(int id) {
        savedListId = id;
    }

    /** The direction of a launch is the list to open; the last list is what all three name. */
    public static void setDirection(int listId) {
        // setDirection, getLastDictionaryId and getSelectedListIndex all use savedListId, so a
        // launch direction is saved as the list to restore.
        savedListId = listId;
    }

    public static int getLastDictionaryId() {
        return savedListId;
    }

    public static int getSelectedListIndex() {
        return savedListId;
    }

    public static String getLastQuery() {
        return lastQuery;
    }

    public static void setLastQuery(String query) {
        lastQuery = query == null ? "" : query;
    }

    public static void setWord(String word) {
        setLastQuery(word);
    }

    public static String getLastTab() {
        return lastTab;
    }

    public static void setLastTab(String tab) {
        lastTab = tab;
    }

    public static void saveSelectedTab(String listName) {
        selectedListName = listName;
    }

    public static String getSelectedListName() {
        return selectedListName;
    }

    public static SearchMode getSearchMode() {
        return searchMode;
    }

    public static void setSearchMode(SearchMode mode) {
        searchMode = mode;
    }

    private static void ensureAppearance() {
        // textSize starts at -1 and hideBlockState at null, which marks appearance as not yet
        // read, so the first getter loads it.
        if (textSize < 0 || hideBlockState == null) {
            apply(context != null ? context : LaunchApplication.getInstance());
        }
    }

    public static int getTextSize() {
        ensureAppearance();
        return textSize;
    }

    public static void setListTextSize(int size) {
        // Kept in memory only; apply reads text_size from preferences, but nothing in this class
        // writes it.
        textSize = size;
    }

    public static void setArticleFontSize(int size) {
        fontSize = size;
    }

    /** The article font size in percent. */
    public static float getFontScale() {
        ensureAppearance();
        return fontSize;
    }

    public static float getFontScalePercent() {
        return getFontScale();
    }

    public static int getFontSizePercent() {
        ensureAppearance();
        return fontSize;
    }

    public static BlockState getHideBlockState() {
        ensureAppearance();
        return hideBlockState;
    }

    public static BlockState getHideBlocksMode() {
        return getHideBlockState();
    }

    /** Stores whether hidden blocks start collapsed and returns that choice. */
    public static boolean toggleHideBlocks(boolean collapsed) {
        hideBlockState = collapsed ? BlockState.Close : BlockState.Open;
        // Unlike the sizes, this choice is written at once, under the shared key hide_blocks.
        prefs().edit().putString("hide_blocks", hideBlockState.name()).commit();
        return collapsed;
    }

    /** Morphology is used only for a product that has it. */
    public static boolean isMorphologyEnabled() {
        return morphologyPresent;
    }

    public static void setMorphologyPresent(boolean present) {
        morphologyPresent = present;
    }

    public static void setMorphologyFound(boolean found) {
        morphologyFound = found;
    }

    /** The product has morphology and its data was found. */
    public static boolean isMorphologyReady() {
        // Both flags are needed: a product that has morphology but whose data was not found is not
        // ready.
        return morphologyPresent && morphologyFound;
    }

    public static int getCacheSize() {
        return cacheSize;
    }

    public static void setCacheSize(int size) {
        cacheSize = size;
    }
}
