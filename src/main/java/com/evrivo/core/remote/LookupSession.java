package com.evrivo.core.remote;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.TranslationSession;
import com.evrivo.core.WordItem;

/**
 * Collects the article of one looked-up word for a client app. It listens to the dictionary's
 * engine from setWord() until complete().
 */
final class LookupSession extends TranslationSession {
	private final Dictionary dictionary;
	private final String client;
	private String content;

	LookupSession(final Context context, final Dictionary dictionary, final String client) {
		super(context, dictionary);
		this.dictionary = dictionary;
		this.client = client;
	}

	final void setWord(final WordItem word) {
		dictionary.getEngine().setListener(this);
		addWord(word);
	}

	/** A client that does not name itself is not registered. */
	final boolean isUnregistered() {
		return client == null || client.length() == 0;
	}

	final String getContent() {
		if (content == null) {
			content = collectText();
		}
		return content;
	}

	final String getContentType() {
		return "text/plain";
	}

	final void complete() {
		dictionary.getEngine().setListener((com.evrivo.wrappers.engine.TranslationCallback) null);
	}
}
