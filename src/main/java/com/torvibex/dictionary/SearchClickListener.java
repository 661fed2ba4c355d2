/*
 * Click handler that notifies the activity of a search request and then shows the search bar.
 */
package com.torvibex.dictionary;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final SearchBar bar;

    SearchClickListener(SearchBar aBar) {
        bar = aBar;
    }

    @Override
    public final void onClick(View view) {
        bar.activity.onSearchRequested();
        bar.setSearchVisible(true);
    }
}
