/*
 * Action listener that asks the search bar to refresh its hint whenever the action fires.
 */
package com.torvibex.dictionary;

import com.evrivo.widget.OnActionListener;

final class FindBarCloseCallback implements OnActionListener {
    final SearchBar bar;

    FindBarCloseCallback(SearchBar aBar) {
        bar = aBar;
    }

    @Override
    public final void onAction() {
        bar.updateHint();
    }
}
