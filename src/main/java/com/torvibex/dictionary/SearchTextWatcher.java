/*
 * Text watcher that restarts the bar's find after every edit of the input, so the match count
 * follows the text as it is typed.
 */
package com.torvibex.dictionary;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final SearchBar bar;

    SearchTextWatcher(SearchBar aBar) {
        bar = aBar;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after every change, including one that leaves the input empty.
        bar.prepareSearch();
    }
}
