/*
 * Shows the hide-blocks preview: onCreateView builds a WebView with JavaScript on, a
 * HideBlocksWebClient and a DelayedShowTask bridge that page script reaches as "hbs", and loadHtml
 * renders the article page into it.
 */
package com.torvibex.dictionary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import ru.dorvavik.container.R;

/**
 * The article as it looks with the chosen blocks hidden.
 */
public class SettingsHideBlocksPreviewFragment extends Fragment {
    WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (WebView) inflater.inflate(R.layout.settings_hide_blocks_preview, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HideBlocksWebClient(this));
        webView.addJavascriptInterface(new DelayedShowTask(this), "hbs");
        return webView;
    }

    /**
     * Returns the WebView itself, which is null until onCreateView has run.
     */
    @Override
    public WebView getView() {
        return webView;
    }

    /**
     * Needs onCreateView to have run first, since webView is set only there.
     */
    final void loadHtml(String html) {
        // Uses the same base URL as the lookup screen's article, so the page's relative links
        // resolve under that scheme.
        webView.loadDataWithBaseURL("shdd:/translation", html, "text/html", null, null);
    }
}
