/*
 * On a tap, reads the tab saved under prefKey and opens the top level of the vocabulary groups for
 * the current languages with an empty path. It passes the inverse of fullVersion and the tab
 * along.
 */
package ru.dorvavik.container.pons_games.game_settings;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import ru.dorvavik.container.R;

/**
 * Opens the top level of the vocabulary groups for the chosen languages.
 */
final class OwnVocabularyClickListener implements View.OnClickListener {
    final SettingsGamesActivity activity;

    OwnVocabularyClickListener(SettingsGamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int tab = Integer.parseInt(activity.getPreferences(Context.MODE_PRIVATE).getString(activity.prefKey, "0"));
        SettingsGamesActivityGroups.start(activity, new ArrayList(), activity.sourceLang, activity.targetLang,
                !SettingsGamesActivity.fullVersion, tab);
        // Must follow the start call to replace the default transition.
        activity.overridePendingTransition(R.anim.settings_slide_left_in, R.anim.settings_slide_left_out);
    }
}
