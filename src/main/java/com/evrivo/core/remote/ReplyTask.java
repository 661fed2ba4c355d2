/*
 * Runnable that sends one lookup reply. It calls the owner's service sendResult with the stored
 * message and string, plus the session's current content and content type.
 */
package com.evrivo.core.remote;

import android.os.Message;

final class ReplyTask implements Runnable {
	final WordLookup owner;
	final Message message;
	final String word;
	final LookupSession callback;

	ReplyTask(final WordLookup lookup, final Message message,
			final String word, final LookupSession callback) {
		this.owner = lookup;
		this.message = message;
		this.word = word;
		this.callback = callback;
	}

	@Override
	public final void run() {
		owner.service.sendResult(message, word,
				callback.getContent(), callback.getContentType());
	}
}
