/*
 * Click handler that steps the find forward by passing true to updateSearchIcon, then hides the
 * keyboard from the bar's input.
 */
package com.torvibex.dictionary;

import android.view.View;

import ru.dorvavik.container.AppHelper;

final class FindNextListener implements View.OnClickListener {
    final SearchBar bar;

    FindNextListener(SearchBar aBar) {
        bar = aBar;
    }

    @Override
    public final void onClick(View view) {
        bar.updateSearchIcon(true);
        AppHelper.hideKeyboard(bar.input);
    }
}
