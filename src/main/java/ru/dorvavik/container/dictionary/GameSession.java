/*
 * Wraps one JNIEngine opened for a language pair and reads its lists into Entry and WordEntry
 * objects. open asks the subclass's createEngine for the engine, selects direction 0 and records
 * how many cells each row has; every method but close expects a successful open. buildEntries
 * follows the given keys down the list tree, then reads each row of the selected list, while
 * getHierarchy and getBlob look rows up by global index. close releases the engine so open can run
 * again.
 */
package ru.dorvavik.container.dictionary;

import android.util.Pair;

import com.evrivo.core.EntryList;
import com.evrivo.core.Language;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.List;

import ru.dorvavik.container.pons_games.game_settings.HierarchyUtils;

public abstract class GameSession {

	/** Разрешает локальный индекс в глобальный */
	private int toGlobalIndex(int localIndex) {
		// Maps a row index in the selected list to the engine-wide index that getHierarchy and
		// getBlob expect.
		return engine.nativeEngine.localIndex2GlobalIndex(
				engine.nativeEngine.getId(), localIndex);
	}

	/** @param keys Список ключей-индексов. Возвращаем записи, null - если движок не открыт или ключ не подошёл. */
	public final List buildEntries(List keys) {
		if (engine == null) {
			return null;
		}
		engine.selectList(-1);
		for (Object key_ : keys) {
			int key = (Integer)key_;
			// Each key selects a sublist in turn; a negative key, or a nonzero return from
			// selectList, ends the call with null.
			if (key >= 0 && engine.selectList(key) != 0) {
				key = -1;
			}
			if (key < 0) {
				return null;
			}
		}

		int count = engine.getWordCount();
		List entries = new ArrayList(count);

		for (int i = 0; i < count; i++) {
			// Hierarchy rows become plain Entry objects named by their first cell, or "" if the
			// row is empty.
			if (engine.isHierarchyItem(i)) {
				// hierarchy-record
				Pair<List, Boolean> row = readRow(i);
				entries.add(new Entry(
					row.first.size() > 0 ? (String) row.first.get(0) : "" // name
					, row.second, toGlobalIndex(i),
                        EntryList.encode(engine.getBlob(toGlobalIndex(i))), HierarchyUtils.buildKey(engine.getHierarchy(toGlobalIndex(i)))
				));
				continue;
			}
			// Word rows: the first three cells are taken in order as sign, transcription and the
			// text passed as hint, and whatever remains becomes the translates list; cells sun,
			// sʌn, h, one, two give translates [one, two].
			Pair<List, Boolean> row = readRow(i);
			// 0 - sign
			// 1 - transcription
			// 2 - translate
			String sign = "";
			String transcription = "";
			String translate = "";
			if (row.first.size() > 0) {
				sign = (String)row.first.get(0);
				row.first.remove(0);
			}
			if (row.first.size() > 0) {
				transcription = (String)row.first.get(0);
				row.first.remove(0);
			}
			if (row.first.size() > 0) {
				translate = (String)row.first.get(0);
				row.first.remove(0);
			}
			// Both entry kinds store the encoded blob in Entry's transcription slot and the
			// hierarchy key in details.
			entries.add(new WordEntry(
				sign, row.second, row.first, transcription, translate, toGlobalIndex(i),
                    EntryList.encode(engine.getBlob(toGlobalIndex(i))), HierarchyUtils.buildKey(engine.getHierarchy(toGlobalIndex(i)))
			));
		}

		return entries;
	}

	private static String bytesToString(byte[] bytes) {
		StringBuilder builder = new StringBuilder(bytes.length);
		for (byte value : bytes) {
			builder.append(Byte.toString(value));
		}
		return builder.toString();
	}

	public final List getHierarchy(Entry entry) {
		// Throws NullPointerException if no engine is open; the same holds for getBlob.
		return engine.getHierarchy(entry.getGlobalIndex());
	}

	public final void close() {
		if (engine != null) {
			engine.close();
			// Nulling the field lets a later open create a new engine.
			engine = null;
		}
	}

	/** Создаёт движок и стандартные настройки. Новый класс нельзя открыть в уже открытом */
	public final boolean open(Language lang, Language lang2) {
		// An already open session returns true without a new engine, even for a different language
		// pair.
		if (engine == null) {
			engine = createEngine(lang, lang2);
			if (engine != null) {
				engine.setDirection(0);
				// wordCount is how many cells readRow asks for in each row.
				wordCount = engine.nativeEngine.getRealNumberOfVariants(engine.nativeEngine.getId());
				return true;
			}
			return false;
		}
		return true;
	}

	/** Может вернуть null */
	protected abstract JNIEngine createEngine(Language lang, Language lang2);

	public final byte[] getBlob(Entry entry) {
		return engine.getBlob(entry.getGlobalIndex());
	}

	protected JNIEngine engine = null;
	private int wordCount;

	/** Считываем строку */
	private Pair readRow(int i) {
		List row = new ArrayList(wordCount);
		for (int j = 0; j < wordCount; j++) {
			String cell = engine.getWord(i, j);
			if (cell == null) {
				cell = "";
			}
			row.add(cell);
		}

		// чистим хвост
		while (row.size() > 0 && ((String)row.get(row.size() - 1)).length() == 0) {
			row.remove(row.size() - 1);
		}

		// последний не пустой объект - locked
		boolean locked = false;
		if (row.size() > 0) {
			// locked
			int last = row.size() - 1;
			locked = ((String)row.get(last)).equalsIgnoreCase("locked");
			row.remove(last);
		}

		return new Pair(row, locked);
	}

	public final JNIEngine getEngine() {
		return engine;
	}
}
