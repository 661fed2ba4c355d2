/*
 * Closes the given search bar on tap through setSearchVisible(false), which also hides the
 * keyboard and clears matches.
 */
package com.torvibex.dictionary;

import android.view.View;

final class SearchCloseListener
    implements View.OnClickListener
{
    final SearchBar searchBar;

    SearchCloseListener(SearchBar searchBar)
    {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View view)
    {
        this.searchBar.setSearchVisible(false);
    }
}
