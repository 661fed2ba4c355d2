/*
 * Click handler that steps the find backward by passing false to updateSearchIcon, then hides the
 * keyboard from the bar's input.
 */
package com.torvibex.dictionary;

import android.view.View;

import ru.dorvavik.container.AppHelper;

final class FindPreviousListener implements View.OnClickListener {
    final SearchBar bar;

    FindPreviousListener(SearchBar aBar) {
        bar = aBar;
    }

    @Override
    public final void onClick(View view) {
        bar.updateSearchIcon(false);
        AppHelper.hideKeyboard(bar.input);
    }
}
