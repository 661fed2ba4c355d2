/*
 * Find bar that searches the web view asynchronously and takes match counts from the web view's
 * find listener. Navigation is disabled whenever a search or step is started, and counts arrive
 * later in onFindResultReceived.
 */
package com.torvibex.dictionary;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
abstract class WebViewFindBar extends SearchBar implements WebView.FindListener {
    WebViewFindBar(ActionBarActivity activity, ImageView searchButton, ViewGroup barContainer, WebView webView, FindVisibilityListener listener, FindQueryProvider queryProvider, boolean wide) {
        super(activity, searchButton, barContainer, webView, listener, queryProvider, wide);
    }

    @Override
    final void prepareSearch() {
        // The bar registers itself as find listener before each search, and setSearchVisible
        // clears it when the bar is hidden.
        webView.setFindListener(this);
        searchActive = true;
        webView.clearMatches();
        String text = input.getText().toString();
        if (text.length() > 0) {
            setNavigationEnabled(false);
            webView.findAllAsync(text);
        } else {
            // An empty query skips the web search and shows zero matches at once.
            totalMatches = 0;
            updateCounter();
        }
    }

    @Override
    final void updateSearchIcon(boolean findDown) {
        if (!searchActive) {
            // The first press only starts the search; later presses step through the matches.
            prepareSearch();
        } else if (totalMatches > 0) {
            setNavigationEnabled(false);
            webView.findNext(findDown);
        }
    }

    @Override
    public final void setSearchVisible(boolean visible) {
        super.setSearchVisible(visible);
        if (!visible) {
            webView.setFindListener(null);
        }
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        if (isDoneCounting) {
            totalMatches = numberOfMatches;
            // The ordinal is zero-based, so the first match shows as 1, and no matches shows 0.
            // Partial counts are ignored.
            currentMatch = totalMatches > 0 ? activeMatchOrdinal + 1 : 0;
            updateCounter();
        }
    }
}
