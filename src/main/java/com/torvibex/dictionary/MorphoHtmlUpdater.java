/*
 * Shows the morphology HTML in the fragment's web view on the UI thread, or finishes the activity
 * when there is none.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;

final class MorphoHtmlUpdater implements Runnable {
    final String html;
    final MorphoResultCallback callback;

    MorphoHtmlUpdater(MorphoResultCallback callback, String html) {
        this.callback = callback;
        this.html = html;
    }

    @Override
    public final void run() {
        // Null and empty strings both end the activity.
        if (TextUtils.isEmpty(html)) {
            callback.fragment.getActivity().finish();
        } else {
            callback.fragment.webView.loadDataWithBaseURL("shdd:/translation", html, "text/html", null, null);
        }
    }
}
