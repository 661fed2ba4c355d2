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

    public AdsResources(LaunchApplication application) {
        prefs = application.getSharedPreferences("mcontainer_settings_preference_name", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public boolean isAgreed() {
        return prefs.getBoolean("preference_ads_agree", true);
    }

    // Base url ending in "/", or null when no news server is set.
    public String getServerUrl() {
        return prefs.getString("news_server_url", null);
    }
}
