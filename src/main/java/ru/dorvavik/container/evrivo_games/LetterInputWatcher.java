/*
 * Passes each edit of the hidden input field to HangManActivity.onInputChanged once the text has
 * changed; the two earlier callbacks do nothing.
 */
package ru.dorvavik.container.evrivo_games;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every letter typed into the hidden field to the game.
 */
final class LetterInputWatcher implements TextWatcher {
    final HangManActivity activity;

    LetterInputWatcher(HangManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The live Editable is passed on, not a copy of its text.
        activity.onInputChanged(editable);
    }
}
