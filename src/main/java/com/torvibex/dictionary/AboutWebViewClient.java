/*
 * Hands each URL passed to shouldOverrideUrlLoading to UrlLauncher.openUrl with the owning
 * activity. It returns true, so the web view does not load the URL itself.
 */
package com.torvibex.dictionary;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.core.UrlLauncher;

/**
 * Custom web view client for About activity. 
 */
final class AboutWebViewClient extends WebViewClient {
	final AboutActivity activity;
	
	AboutWebViewClient(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		UrlLauncher.openUrl(activity, url);
		return true;
	}
}
