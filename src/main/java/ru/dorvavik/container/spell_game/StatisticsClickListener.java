/*
 * Opens StatisticsActivity with the selected language's code in "changedLang", the extra that
 * StatisticsActivity uses to filter its rows. The button is visible only when selectLanguage found
 * rows for that language.
 */
package ru.dorvavik.container.spell_game;

import android.content.Intent;
import android.view.View;

import com.evrivo.core.Language;

final class StatisticsClickListener implements View.OnClickListener {
	
	final SpellingGameStartActivity activity;

	StatisticsClickListener(SpellingGameStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.startActivity(new Intent(activity.getApplication(),
				StatisticsActivity.class).putExtra(
				"changedLang", Language.fromText(activity.selectedLanguage).code));
	}
}
