/*
 * Starts a find when the keyboard's Go action is pressed with text in the bar, hiding the keyboard
 * first.
 */
package com.torvibex.dictionary;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ru.dorvavik.container.AppHelper;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchBar bar;

    SearchEditorActionListener(SearchBar aBar) {
        bar = aBar;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isGoAction = actionId == EditorInfo.IME_ACTION_GO;
        if (isGoAction) {
            if (bar.input.getText().length() > 0) {
                AppHelper.hideKeyboard(bar.input);
                bar.prepareSearch();
            }
        }
        // Only Go is reported as handled, even when the input was empty and nothing ran; other
        // actions fall through to default handling.
        return isGoAction;
    }
}
