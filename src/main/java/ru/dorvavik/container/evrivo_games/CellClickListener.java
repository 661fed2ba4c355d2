package ru.dorvavik.container.evrivo_games;

import android.view.View;

import ru.dorvavik.container.AppHelper;

/**
 * Tapping a letter cell brings the keyboard back for the hidden input field.
 */
final class CellClickListener implements View.OnClickListener {
    final HangManActivity activity;

    CellClickListener(HangManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.showKeyboard(activity.inputEdit);
    }
}
