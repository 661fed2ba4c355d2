package com.evrivo.core;

import android.content.Context;
import android.os.Build;

import ru.dorvavik.container.AppHelper;

/**
 * The User-Agent of the app's downloads: package/version (Android release; device model).
 */
public final class UserAgent {

    private UserAgent() {
    }

    public static String get(Context context) {
        return context.getPackageName() + "/" + AppHelper.getVersionName(context)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
