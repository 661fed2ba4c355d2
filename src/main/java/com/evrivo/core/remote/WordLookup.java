/*
 * Handles remote lookup requests. findWord looks for the word in the given dictionary, then in its
 * reverse direction, then in each other registered product, and reports in a LookupResult where
 * the word was found. lookup and lookupImage prepare the word item through runLookup, which runs a
 * reply task unless the session is unregistered.
 */
package com.evrivo.core.remote;

import android.content.Context;
import android.os.Message;

import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseInfo;
import com.torvibex.dictionary.LicenseType;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryLoader;
import com.evrivo.core.DictionarySettings;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.List;

import ru.dorvavik.container.DictionaryProduct;

/**
 * The remote lookup requests processing.
 */
final class WordLookup {
	/**
	 * Service used by the reply tasks and by runLookup to send an error reply.
	 */
	OpenDictionaryAPIService service;

	public WordLookup(final OpenDictionaryAPIService service) {
		this.service = service;
	}

	/**
	 * Only a hit in dict itself sets found and wordItem. A hit elsewhere sets productCode and
	 * listIndex instead, and nothing is set when there is no match. Example: a miss in the current
	 * list and a hit after switching into list 1 gives found false, the current product's code and
	 * listIndex 1.
	 */
	static LookupResult findWord(final Context context,
			final Dictionary dict, final String word) {
		final LookupResult result = new LookupResult();
		result.query = word;
		// first, check the current list
		WordItem wp = dict.getWordItem(word, -1, true);
		if (hasMatch(dict, wp)) {
			result.found = true;
			result.wordItem = wp;
		} else {
			// The current list is saved so the dictionary is switched back after the
			// reverse-direction probe, whether or not that probe matched.
			final int initialDirection = dict.getCurrentListId();
			if (dict.switchCurrentDirection()) {
				wp = dict.getWordItem(word, -1, true);
				if (hasMatch(dict, wp)) {
					result.productCode = LaunchApplication.getCurrentProduct().code;
					result.listIndex = dict.getCurrentListId();
				}
				dict.selectList(initialDirection);
			}

		}
		if (result.found) {
			return result;
		} else if (result.productCode == null) {
			// Each other product is opened in its own engine. A failure to open, whether returned
			// or thrown, skips to the next product.
			for (final DictionaryProduct item : ProductRegistry.getProducts()) {
				if (!item.equals(LaunchApplication.getCurrentProduct())) {
					final LicenseInfo wii = ProductRegistry.getLicenseInfo(item);
					final JNIEngine engine = new JNIEngine();
					try {
						if (!DictionaryLoader.openWordBaseForMode(context, item,
								wii.type == LicenseType.DEMO,
								wii.key, engine)) {
							continue;
						}
					} catch (Exception ex) {
						continue;
					}
					boolean hasMorpho = DictionaryLoader.hasMorpho(item);
					DictionarySettings s = null;
					if (hasMorpho) {
						s = new DictionarySettings(context, item);
						s.open();
					}
					Dictionary d = new Dictionary(context, engine,
							s != null ? s.getMorphology() : null, null);
					// Finds the first list of type DICTIONARY. An i equal to count means there is
					// no such list or no match, and it is the only value tested after cleanup.
					final int count = d.getWordListCount();
					int i = 0;
					for (i = 0; i < count && d.getWordList(i).getType() != JNIEngine.eWordListType.DICTIONARY; i++) {
						;
					}
					if (i < count) {
						d.selectList(i);
						wp = d.getWordItem(word, -1, s != null);
						if (!hasMatch(d, wp)) {
							if (d.switchCurrentDirection()) {
								wp = d.getWordItem(word, -1, s != null);
								if (hasMatch(d, wp)) {
									i = d.getCurrentListId();
								} else {
									i = count;
								}
							} else {
								i = count;
							}
						}
					}
					// Released and closed before the check, so the resources are freed on both the
					// hit path and the miss path.
					d.release();
					if (s != null) {
						s.close();
					}
					if (i < count) {
						result.productCode = item.code;
						result.listIndex = i;
						return result;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Throws IllegalArgumentException for a null word or mode. The item is reset and marked
	 * external before the session gets it. The task, and then complete, run only after
	 * translateWord. An unregistered session gets an error reply instead.
	 */
	private void runLookup(final Message message,
			final Dictionary dictionary, final LookupSession callback,
			final WordItem word, final String mode, final Runnable task) {
		if (word == null)
			throw new IllegalArgumentException("\"word\" param must not be null");
		if (mode == null)
			throw new IllegalArgumentException("\"mode\" param must not be null");
		word.setChecked(false);
		word.clearHighlight();
		word.clearMarks();
		word.setListIndex(-1);
		word.setExternal(true);
		callback.setWord(word);
		dictionary.translateWord(word.getIndex());
		if (callback.isUnregistered()) {
			service.sendError(message,
					"The application is not registered");
		} else {
			task.run();
			callback.complete();
		}

	}

	/**
	 * resolve runs only on items that pass isValidItem, and before isWordValid checks them.
	 */
	private static boolean hasMatch(final Dictionary dict, final WordItem wp) {
		if (!AppUtils.isValidItem(wp))
			return false;
		wp.resolve();
		return AppUtils.isWordValid(dict, wp);
	}

	public final void lookup(final Message message,
			final Dictionary dict, final LookupSession callback,
			final WordItem word, final String mode) {
		runLookup(message, dict, callback, word, mode, new ReplyTask(this,
				message, mode, callback));
	}

	public final void lookupImage(final Message msg,
			final Dictionary dict, final LookupSession callback,
			final WordItem word, final String mode, final int w, final int h) {
		// A non-positive width or height throws before the item or the session is touched.
		if (w <= 0)
			throw new IllegalArgumentException("\"width\" param must be greater 0");
		if (h <= 0)
			throw new IllegalArgumentException("\"height\" param must be greater 0");
		runLookup(msg, dict, callback, word, mode, new ImageReplyTask(this, w,
				h, callback, msg, mode));
	}
}
