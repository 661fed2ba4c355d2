/*
 * Click handler that hides the search bar; the clicked view is ignored.
 */
package com.torvibex.dictionary;

import android.view.View;

final class FindCloseListener implements View.OnClickListener {
    final SearchBar bar;

    FindCloseListener(SearchBar aBar) {
        bar = aBar;
    }

    @Override
    public final void onClick(View v) {
        bar.setSearchVisible(false);
    }
}
