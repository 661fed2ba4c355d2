package ru.dorvavik.container;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device checks, and the test mode that a launch intent can switch on ("test_mode" extra).
 */
public final class DeviceUtils {

    private static boolean testMode;

    private DeviceUtils() {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static boolean isTablet() {
        return LayoutUtils.isTablet();
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A TV is steered by a remote, so web links need focusable stand-ins; test mode shows them too. */
    public static boolean needsClickWorkaround() {
        return LayoutUtils.isTv() || testMode;
    }

    /** Without a touch screen links in a WebView cannot be tapped. */
    public static boolean needsClickWorkaround(Context context) {
        return testMode || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }
}
