/*
 * Renders a news item's HTML body in a WebView and blanks the page on resume while news are not
 * allowed by the ads agreement setting.
 */
package ru.dorvavik.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvibex.component.news.NewsItemDB;

public class NewsContentFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied.
        return inflater.inflate(R.layout.mnews_content_view, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // webView is set here, so showNewsItem and onResume work only after the view exists.
        this.webView = (WebView) view.findViewById(R.id.content_news_webview);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!SettingsNewsActivity.isAdsAgreed()) {
            // News are not allowed: show an empty page
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            String text = "";
            webView.loadDataWithBaseURL("fake://", text, "text/html", "UTF-8", null);
            webView.setWebViewClient(new NewsWebViewClient(this));
        }
    }

    final void showNewsItem(NewsItemDB newsItemDB) {
        // The page is blanked and the cache cleared before the body is loaded as HTML with a
        // placeholder base URL; a new NewsWebViewClient is installed after each load, and a null
        // item throws on getBody.
        this.webView.loadUrl("about:blank");
        this.webView.clearCache(true);

        String text = newsItemDB.getBody();
        this.webView.loadDataWithBaseURL("fake://", text, "text/html", "UTF-8", null);
        this.webView.setWebViewClient(new NewsWebViewClient(this));
    }
}
