/*
 * Shows one article image or table full screen in a WebView, from a tiny HTML page holding a
 * single img element. onCreate builds that page from the intent extras; a "table" name becomes a
 * URL on HighlightFormatter.HOST, so the nested ResourceClient can catch the request and serve it
 * from the open dictionary. Any request it cannot serve falls through to the WebView's default
 * loading.
 */
package com.torvibex.dictionary;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.HighlightFormatter;
import com.evrivo.core.ResourceSource;

import java.io.InputStream;

import ru.dorvavik.container.R;

/**
 * An image or a table of an article, full screen: extras "tag" ("img" or "table") and "url"
 * (the image's URL, or the table's resource name).
 */
public class TranslationImageActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_image);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String url = getIntent().getStringExtra("url");
        if ("table".equals(getIntent().getStringExtra("tag"))) {
            url = "http://" + HighlightFormatter.HOST + "/" + url;
        }
        WebView webView = (WebView) findViewById(R.id.web);
        // Pinch and button zoom let the user enlarge images that the page shrinks to the screen
        // width.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new ResourceClient());
        // htmlEncode escapes quotes and angle brackets, so the URL cannot end the src attribute
        // early; max-width:100% scales wide images down to the screen.
        webView.loadDataWithBaseURL("shdd:/image", "<html><body style='margin:0'><img style='max-width:100%' src=\""
                + TextUtils.htmlEncode(url) + "\"/></body></html>", "text/html", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves the article's images from the open dictionary.
     */
    static final class ResourceClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Only requests to the dictionary host with a final path segment are served here; that
            // segment is the resource name passed to openStream.
            if (HighlightFormatter.HOST.equals(uri.getHost()) && uri.getLastPathSegment() != null) {
                Dictionary dictionary = LaunchApplication.getInstance().getAppState().getCurrentDictionary();
                // Each step may yield null: no open dictionary, no source, or no such resource;
                // any of them leaves the request to the default loader.
                ResourceSource source = dictionary == null ? null : dictionary.getAudioPlayer();
                InputStream stream = source == null ? null : source.openStream(uri.getLastPathSegment());
                if (stream != null) {
                    return new WebResourceResponse(source.getName(), null, stream);
                }
            }
            // The default implementation returns null, so the WebView loads the URL itself.
            return super.shouldInterceptRequest(view, url);
        }
    }
}
