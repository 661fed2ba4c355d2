/*
 * Base for objects exposed to a WebView's JavaScript. The changed and done calls are re-posted as
 * runnables to a handler created in the constructor, so it must be built on a thread that has a
 * looper.
 */
package com.torvibex.dictionary;

import android.os.Handler;
import android.webkit.JavascriptInterface;

abstract class JsBridgeBase {
    private Handler handler;

    protected abstract void onReady();

    protected void onChanged(String s, boolean flag) {
    }

    JsBridgeBase() {
        handler = new Handler();
    }

    // Called from JavaScript; forwarded to the handler's thread.
    @JavascriptInterface
    public void changed(String s, boolean flag) {
        handler.post(new ChangeNotifyRunnable(this, s, flag));
    }

    @JavascriptInterface
    public void done() {
        handler.post(new TaskRunnable(this));
    }
}
