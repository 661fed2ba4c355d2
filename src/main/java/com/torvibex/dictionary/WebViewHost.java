/*
 * Declares access to a WebView plus a loadUrl(String) operation.
 */
package com.torvibex.dictionary;

import android.webkit.WebView;

interface WebViewHost {
	WebView getWebView();
	void loadUrl(String url);
}
