package com.evrivo.search;

import ru.dorvavik.container.R;

/**
 * Represents word search modes
 *
 */
public enum SearchMode {
	HEADWORD("headword", R.drawable.icn_search_headword, R.drawable.icn_search_headword_sel),
	FULLTEXT("fulltext", R.drawable.icn_search_fts, R.drawable.icn_search_fts_sel),
	WILDCARD("wildcard", R.drawable.icn_search_wildcard, R.drawable.icn_search_wildcard_sel),
	SIMILAR("similar", R.drawable.icn_search_similar, R.drawable.icn_search_similar_sel),
	ANAGRAM("anagram", R.drawable.icn_search_anagram, R.drawable.icn_search_anagram_sel),
	VOICE("voice", R.drawable.icn_input_voice, -1),
	PENREADER("penreader", R.drawable.icn_input_pen, -1),
	BUFFER("buffer", R.drawable.icn_input_buf, -1),
	;

	/** Mode key */
	public final String key;

	/** Identification of related image-resource */
	public final int iconRes;

	/** Identification of related selection image-resource */
	public final int selectedIconRes;

	private SearchMode(final String key, final int iconResId, final int selectedIconResId) {
		this.key = key;
		iconRes = iconResId;
		selectedIconRes = selectedIconResId;
	}

	/**
	 * Converts string key to enumerator const
	 * 
	 * @return Enumerator const related with the given key string
	 * @param defaultValue
	 *            Default value to return when requested key does not exist
	 */
	public static SearchMode fromKey(final String key, final SearchMode defaultValue) {
		for (final SearchMode item : values()) {
			if (item.key.equals(key))
				return item;
		}
		return defaultValue;
	}

	/** Checks the var if it belongs to the given set */
	public final boolean isOneOf(final SearchMode... modes) {
		for (final SearchMode mode : modes) {
			if (mode == this)
				return true;
		}
		return false;
	}
}
