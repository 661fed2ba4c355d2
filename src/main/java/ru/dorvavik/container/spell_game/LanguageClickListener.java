/*
 * Selects a language tile: the start activity records the language and highlights the tapped view,
 * then every other tile in the shared list gets a background of -1, which is opaque white
 * (0xFFFFFFFF).
 */
package ru.dorvavik.container.spell_game;

import android.view.View;

import java.util.List;

final class LanguageClickListener implements View.OnClickListener {
	
	final SpellingGameStartActivity activity;
	final String language;
	/**
	 * The list is filled by loadLanguages as tiles are added, so it also holds tiles created after
	 * this listener.
	 */
	final List otherViews;

	LanguageClickListener(
			SpellingGameStartActivity activity, 
			String language, 
			List otherViews) {
		this.activity = activity;
		this.language = language;
		this.otherViews = otherViews;
	}

	@Override
	public final void onClick(View v) {
		activity.selectLanguage(language, v, true);

		for (Object obj : otherViews) {
			View view = (View) obj;
			if (view != v) {
				view.setBackgroundColor(-1);
			}
		}
	}
}
