/*
 * Turns each stored spell result into a (word index, weight) pair appended to a list shared with
 * its creator. A word's weight grows with its errors and with its presence in favorites and
 * history.
 */
package ru.dorvavik.container.dictionary;

import android.util.Pair;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.FavoritesTable;
import com.evrivo.core.storage.HistoryTable;
import com.evrivo.core.storage.SpellResultListener;

import java.util.ArrayList;

import ru.dorvavik.container.spell_game.SpellResult;

final class WeightCollector implements SpellResultListener {

	WeightCollector(WordSampler sampler, FavoritesTable wordCursor,
    Dictionary dictionary, HistoryTable translationCursor, ArrayList weights) {
		this.sampler = sampler;
		this.wordCursor = wordCursor;
		this.dictionary = dictionary;
		this.translationCursor = translationCursor;
		this.weights = weights;
	}

	@Override
	public final void onResult(SpellResult result) {
		// Example: 7 successes and 1 error give 1 - 0.9 * (7 - 3) / 8 = 0.55; 4 successes and no
		// errors give 0.1; no successes and 2 errors give 3.7.
		float constraint = (float) (1.0 - 0.9 * (result.successCount - 3 * result.errorCount) / (result.successCount + result.errorCount));
		int baseConstraint = 1;
		WordItem wi = dictionary.getWordItemInternal(result.word, -1, false, false);
		if (wordCursor.containsItem(wi)) {
			// The base factor is 1, 15 with history only, 25 with favorites only, 39 with both; a
			// favorite with factor 0.55 weighs 13.75.
			baseConstraint = baseConstraint + 24;
		}
		wi = dictionary.getWordItemInternal(result.word, -1, false, false);
		if (translationCursor.containsItem(wi)) {
			baseConstraint = baseConstraint + 14;
		}
		// pickWeighted reads the index back as an Integer and the weight as a Float.
		weights.add(new Pair(result.wordIndex, baseConstraint * constraint));
	}

	final WordSampler sampler;
	final FavoritesTable wordCursor;
	final Dictionary dictionary;
	final HistoryTable translationCursor;
	final ArrayList weights;

}
