/*
 * On click, loads a javascript: URL into the WebView. The script clicks the page's second anchor
 * element, which is index 1 of getElementsByTagName('a').
 */
package ru.dorvavik.container;

import android.view.View;
import android.webkit.WebView;

final class LoadJsClickListener implements View.OnClickListener
{
    final AboutFragment fragment;
    final WebView web;

    LoadJsClickListener(AboutFragment fragment, WebView web)
    {
        this.fragment = fragment;
        this.web = web;
    }

    @Override
    public final void onClick(View v)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("var elements = document.getElementsByTagName('a')[1];" +
                "elements.click();");

        web.loadUrl(sb.toString());
    }
}
