/*
 * Handles a tap on a language tile that is not playable. When the product has no game base for the
 * language and the app is in demo mode, the demo dialog is shown. In every other case the
 * missing-sound dialog for the language is shown.
 */
package ru.dorvavik.container.spell_game;

import android.app.Dialog;
import android.view.View;

import com.torvibex.dictionary.LaunchApplication;

import ru.dorvavik.container.DemoDialog;
import ru.dorvavik.container.MissSoundDialog;
import ru.dorvavik.container.ProductType;

final class LanguageStartClickListener implements View.OnClickListener {

    final SpellingGameStartActivity activity;
    /**
     * Holds the product type found for the language, which is null when the product has no game
     * base for it.
     */
    final ProductType soundType;
    final String language;

    LanguageStartClickListener(SpellingGameStartActivity start, ProductType soundType, String language) {
        this.activity = start;
        this.soundType = soundType;
        this.language = language;
    }

    @Override
    public final void onClick(View v) {
        if (soundType == null && LaunchApplication.isDemoMode()) {
            Dialog demoDialog = new DemoDialog(activity);
            demoDialog.setCancelable(true);
            demoDialog.show();
        } else {
            Dialog soundDialog = new MissSoundDialog(activity, language);
            soundDialog.setCancelable(true);
            soundDialog.show();
        }
    }
}
