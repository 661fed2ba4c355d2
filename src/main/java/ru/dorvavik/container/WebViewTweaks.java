/*
 * Lets article web views follow the system font scale: isSupported gates on the platform version,
 * isEnabled reads the "key_match_font" setting (off by default), and apply sets the zoom.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebView;

import com.evrivo.core.CoreSettings;

/**
 * With "match font" on (appearance settings), articles follow the system font scale.
 */
public final class WebViewTweaks {

    private WebViewTweaks() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isEnabled(Activity activity) {
        return CoreSettings.getPrefs(activity).getBoolean("key_match_font", false);
    }

    public static void apply(Activity activity, WebView webView) {
        // A fontScale of 1.15 rounds to a text zoom of 115 percent.
        webView.getSettings().setTextZoom(Math.round(activity.getResources().getConfiguration().fontScale * 100));
    }
}
