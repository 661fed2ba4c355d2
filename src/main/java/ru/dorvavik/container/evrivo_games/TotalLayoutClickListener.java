package ru.dorvavik.container.evrivo_games;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Tapping anywhere in the game brings the keyboard back for the hidden input field.
 */
final class TotalLayoutClickListener implements View.OnClickListener {
    final HangManActivity activity;

    TotalLayoutClickListener(HangManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inputEdit.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(activity.inputEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
