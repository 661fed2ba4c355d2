package ru.dorvavik.container;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links in a news item open in the browser, not inside the news page.
 */
final class NewsWebViewClient extends WebViewClient {
    private final NewsContentFragment fragment;

    NewsWebViewClient(NewsContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return true;
    }
}
