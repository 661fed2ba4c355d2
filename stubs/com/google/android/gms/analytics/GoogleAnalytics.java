// Stand-in for Google Analytics (play-services-analytics): only the members AnalyticsTracker calls.
// Trackers keep their hits in memory; nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void enableAutoActivityReports(Application application) {
    }
}
