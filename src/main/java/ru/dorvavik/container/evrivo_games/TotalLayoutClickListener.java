package ru.dorvavik.container.evrivo_games;

import android.view.View;

import ru.dorvavik.container.AppHelper;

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
        AppHelper.showKeyboard(activity.inputEdit);
    }
}
