package ru.dorvavik.container.spell_game;

/**
 * One row of the spelling statistics list: the word and its share of right answers in percent.
 */
public class WordStat {
	public final String word;
	public final int accuracy;

	WordStat(String word, int accuracy) {
		this.word = word;
		this.accuracy = accuracy;
	}
}
