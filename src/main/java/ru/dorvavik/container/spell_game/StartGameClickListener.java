/*
 * Starts GameActivity with the selected language's code under the "changedLang" extra. The start
 * button is enabled only after selectLanguage has set selectedLanguage.
 */
package ru.dorvavik.container.spell_game;

import android.content.Intent;
import android.view.View;

import com.evrivo.core.Language;

final class StartGameClickListener implements View.OnClickListener {
	
	final SpellingGameStartActivity activity;


	StartGameClickListener(SpellingGameStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Pass the selected language to the game activity.
		activity.startActivity(new Intent(activity.getApplication(),
				GameActivity.class).putExtra("changedLang",
				Language.fromText(activity.selectedLanguage).code));
	}
}
