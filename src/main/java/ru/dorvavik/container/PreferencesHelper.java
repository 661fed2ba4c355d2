package ru.dorvavik.container;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvibex.dictionary.LaunchApplication;

/**
 * One preferences file per group of stored state.
 */
public enum PreferencesHelper {
    HistoryFavorites("history_favorites"),
    Catalog("catalog"),
    ProductState("product_state"),
    Bases("bases"),
    HideBlocks("hide_blocks"),
    Drawer("drawer"),
    Flashcards("flashcards");

    private static boolean sharedMode;
    private static boolean savingDisabled;

    private final String fileName;

    PreferencesHelper(String fileName) {
        this.fileName = fileName;
    }

    /** The share screen reads the files the app writes, so they are opened multi-process. */
    public static void init() {
        sharedMode = true;
    }

    /** The share screen must not overwrite the app's saved selection. */
    public static void prepare() {
        savingDisabled = true;
    }

    public static boolean isSharedMode() {
        return sharedMode;
    }

    public static boolean isSavingDisabled() {
        return savingDisabled;
    }

    public static SharedPreferences getPreferences(Context context, PreferencesHelper group) {
        return context.getSharedPreferences(group.fileName,
                sharedMode ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public static SharedPreferences get(Context context, PreferencesHelper group) {
        return getPreferences(context, group);
    }

    public static SharedPreferences getPrefs(Context context, PreferencesHelper group) {
        return getPreferences(context, group);
    }

    public SharedPreferences getPreferences() {
        return getPreferences(LaunchApplication.getInstance(), this);
    }
}
