package ru.dorvavik.container;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvibex.dictionary.LaunchApplication;

/**
 * What the news component takes from the app: the user's consent to news and ads and the news
 * server address, both from the app settings.
 */
public final class AdsResources {
    private final SharedPreferences prefs;
    private final SharedPreferences testModePrefs;

    public AdsResources(LaunchApplication application) {
        prefs = application.getSharedPreferences("mcontainer_settings_preference_name", Context.MODE_PRIVATE);
        testModePrefs = application.getSharedPreferences("TEST_MODE_PREFS", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public boolean isAgreed() {
        return prefs.getBoolean("preference_ads_agree", true);
    }

    // Base url ending in "/", or null when no news server is set. Test mode's news switch
    // (TestModeDialog) picks the development server.
    public String getServerUrl() {
        boolean devel = testModePrefs.getBoolean("KEY_NEWS_DEVEL", false);
        return prefs.getString(devel ? "news_devel_server_url" : "news_server_url", null);
    }
}
