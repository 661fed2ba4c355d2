package ru.dorvavik.container.spell_game;

/**
 * A word's stored spelling counters; the statistics list shows it as a WordStat.
 */
public final class SpellResult extends WordStat {
	public final int wordIndex;
	public final int successCount;
	public final int errorCount;

	public SpellResult(int wordIndex, String word, int successCount, int errorCount) {
		// Same rounding as the stored score column
		super(word, successCount + errorCount > 0 ? successCount * 100 / (successCount + errorCount) : 0);
		this.wordIndex = wordIndex;
		this.successCount = successCount;
		this.errorCount = errorCount;
	}
}
