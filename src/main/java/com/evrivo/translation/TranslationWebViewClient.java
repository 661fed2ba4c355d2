package com.evrivo.translation;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.core.Dictionary;
import com.evrivo.core.HighlightFormatter;
import com.evrivo.core.ResourceSource;

import java.io.InputStream;

/**
 * Hands the article's links to the translation view, serves the article's images from the
 * dictionary and reports the page events to the view's block controller.
 */
final class TranslationWebViewClient extends WebViewClient {
    private final TranslationView view;

    TranslationWebViewClient(TranslationView view) {
        this.view = view;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // shdd: pages (the article itself and its anchors) load in the view
        return !url.startsWith("shdd:") && view.handleUrl(url);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        if (HighlightFormatter.HOST.equals(uri.getHost()) && uri.getLastPathSegment() != null) {
            Dictionary dictionary = view.host.getCurrentDictionary();
            ResourceSource source = dictionary == null ? null : dictionary.getAudioPlayer();
            InputStream stream = source == null ? null : source.openStream(uri.getLastPathSegment());
            if (stream != null) {
                return new WebResourceResponse(source.getName(), null, stream);
            }
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (view.blockListener != null && url != null && url.startsWith("shdd:/translation")) {
            view.blockListener.onLoadStarted();
            view.blockListener.onWordChanged();
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (view.blockListener != null && url != null && url.startsWith("shdd:/translation")) {
            view.blockListener.onPageLoaded();
            view.blockListener.hideBlocks();
        }
    }
}
