package ru.dorvavik.container.pons_games.game_settings;

import android.content.Context;
import android.view.View;

import com.torvibex.dictionary.LaunchApplication;

/**
 * Picks the direction of the questions: tab 0 asks the first language, tab 1 the second, tab 2
 * both. The tab is kept under prefKey for the next visit.
 */
final class TabClickListener implements View.OnClickListener {
    final SettingsGamesActivity activity;
    final int tab;

    TabClickListener(SettingsGamesActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < activity.languageTabs.size(); i++) {
            ((View) activity.languageTabs.get(i)).setSelected(i == tab);
        }
        String from = LaunchApplication.getInstance().languageFrom;
        String to = LaunchApplication.getInstance().languageTo;
        // The same order as the tab images: German first
        String first = "de".equals(to) ? to : from;
        String second = "de".equals(to) ? from : to;
        activity.sourceLang = tab == 1 ? second : first;
        activity.targetLang = tab == 1 ? first : second;
        activity.getPreferences(Context.MODE_PRIVATE).edit()
                .putString(activity.prefKey, String.valueOf(tab)).commit();
    }
}
