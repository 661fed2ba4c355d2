/*
 * Caches the two text views of a statistics row so bindView does not look them up again.
 */
package ru.dorvavik.container.spell_game;

import android.widget.TextView;

final class WordViewHolder {
	
	TextView wordName;
	TextView accuracyText;

	@SuppressWarnings("unused")
	final StatisticsListAdapter adapter;
	
	
	WordViewHolder(StatisticsListAdapter adapter) {
		this.adapter = adapter;
	}
}
