/*
 * Exposes two methods to page JavaScript; each posts its work to the activity's main looper, since
 * bridge calls do not arrive on the UI thread.
 */
package com.evrivo.translation;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

public class ShddJSEngine {

    /**
     * Supplies the main looper that both methods post to.
     */
    final Activity activity;

    public ShddJSEngine(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void goMarket() {
        final Handler mainHandler = new Handler(activity.getMainLooper());
        mainHandler.post(new AppRestarter(this));
    }

    @JavascriptInterface
    public void mailTo(final String email, final String body) {
        final Handler mainHandler = new Handler(activity.getMainLooper());
        mainHandler.post(new ActivityStarter(this, email, body));
    }
}
