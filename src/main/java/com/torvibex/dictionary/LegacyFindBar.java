/*
 * Find bar that counts web view matches synchronously with findAll and tracks the current match
 * itself, wrapping around at both ends.
 */
package com.torvibex.dictionary;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

abstract class LegacyFindBar extends SearchBar {
    LegacyFindBar(ActionBarActivity activity, ImageView searchButton, ViewGroup barContainer, WebView webView, FindVisibilityListener listener, FindQueryProvider queryProvider, boolean wide) {
        super(activity, searchButton, barContainer, webView, listener, queryProvider, wide);
    }

    @Override
    final void prepareSearch() {
        searchActive = true;
        webView.clearMatches();
        String text = input.getText().toString();
        // An empty query skips findAll and counts zero; otherwise the counter starts on match 1.
        totalMatches = text.length() == 0 ? 0 : webView.findAll(text);
        currentMatch = totalMatches > 0 ? 1 : 0;
        updateCounter();
    }

    @Override
    final void updateSearchIcon(boolean findDown) {
        if (!searchActive) {
            prepareSearch();
        } else if (totalMatches > 0) {
            webView.findNext(findDown);
            // With 3 matches, next from 3 gives 4 and resets to 1, while previous from 1 gives 0
            // and jumps to 3.
            currentMatch += findDown ? 1 : -1;
            if (currentMatch > totalMatches) {
                currentMatch = 1;
            }
            if (currentMatch == 0) {
                currentMatch = totalMatches;
            }
        }
        updateCounter();
    }
}
