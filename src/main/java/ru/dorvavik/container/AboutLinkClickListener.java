/*
 * Clicking the attached view makes the WebView run JavaScript that clicks the first anchor element
 * of the page it has loaded.
 */
package ru.dorvavik.container;

import android.view.View;
import android.webkit.WebView;

final class AboutLinkClickListener implements View.OnClickListener {
    private final AboutFragment fragment;
    private final WebView webView;

    AboutLinkClickListener(AboutFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public void onClick(View view) {
        // Only the element at index 0 of the page's a tags is clicked.
        webView.loadUrl("javascript:" + "var elements = document.getElementsByTagName('a')[0];" +
                "elements.click();");
    }
}
