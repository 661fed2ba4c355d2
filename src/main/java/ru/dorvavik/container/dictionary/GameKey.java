/*
 * Identifies a game by folder name and source and target languages, and orders keys so GameLoader
 * can keep them in a TreeMap. Keys compare by game name, then by first language id, then by
 * second; equals agrees with that order.
 */
package ru.dorvavik.container.dictionary;

import android.support.annotation.NonNull;

import com.evrivo.core.Language;

// Используется как ключ-значение

final class GameKey implements Comparable {
	String game;
	Language first;
	Language second;

    /** {@link GameLoader#createEngine(Language, Language)}*/
    public GameKey(String game, int first, int second) {
		// Takes raw language codes, as read from a game's list info, and resolves them with
		// Language.byCode.
		this(game, Language.byCode(first), Language.byCode(second));
	}

	/** {@link GameLoader#createEngine(Language, Language)}*/
    public GameKey(String game, Language first, Language second) {
		this.game = game;
		this.first = first;
		this.second = second;
	}

	@Override
	public final int compareTo(Object another_) {
		return compareKeys((GameKey)another_);
	}

	@Override
	public final boolean equals(Object another_) {
		if (another_ instanceof GameKey) {
			return compareKeys((GameKey)another_) == 0;
		}
		return false;
	}

	private int compareKeys(@NonNull GameKey another) {
		// compareTo - for sort
		int ret = game.compareTo(another.game);
		if (ret != 0) {
			return ret;
		}
		ret = first.id - another.first.id;
		if (ret != 0) {
			return ret;
		}
		return second.id - another.second.id;
	}
	
}
