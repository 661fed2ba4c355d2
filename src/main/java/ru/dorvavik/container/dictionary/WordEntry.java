/*
 * Entry for a word row that adds translations, a transcription and a hint; isWordEntry returns
 * true so Entry's JSON code can cast to it.
 */
package ru.dorvavik.container.dictionary;

import java.util.List;

public final class WordEntry extends Entry {

	WordEntry(String name, boolean locked, List translates, String transcription,
					 String hint, int globalIndex, String transcription2, String details) {
		// The transcription argument is kept in this class for getTranscription, while
		// transcription2 goes to Entry's own field.
		super(name, locked, globalIndex, transcription2, details);
		this.translates = translates;
		this.transcription2 = transcription;
		this.hint = hint;

	}

	public final List getTranslates() {
		return translates;
	}

	public final String getTranscription() {
		return transcription2;
	}

	public final String getHint() {
		return hint;
	}

	@Override
	public final boolean isWordEntry() {
		return true;
	}

	private List translates;
	private String transcription2;
	private String hint;
}
