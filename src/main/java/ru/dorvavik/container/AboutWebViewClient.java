/*
 * Hands link loads in the web view to UrlLauncher instead of letting the view navigate to them.
 */
package ru.dorvavik.container;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.core.UrlLauncher;

final class AboutWebViewClient extends WebViewClient {
    final AboutFragment fragment;

    AboutWebViewClient(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        UrlLauncher.openUrl(view.getContext(), url);
        // Returning true tells the WebView the load is handled, so it does not open the link
        // itself.
        return true;
    }
}
