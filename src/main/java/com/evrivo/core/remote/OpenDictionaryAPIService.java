/*
 * handleRequest checks in turn for an open dictionary, a non-blank word and a match, and replies
 * with an error at the first failure; a found word goes with a new LookupSession to WordLookup for
 * a text or image answer, and sendResult or sendError build the reply that send delivers.
 */
package com.evrivo.core.remote;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evrivo.core.AppState;
import com.evrivo.core.Dictionary;
import com.evrivo.core.LoadStatus;
import com.evrivo.core.WordListNavigator;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Bound service through which other apps look words up in the dictionary the user opened last.
 * A request is a Message (what: MSG_LOOKUP or MSG_LOOKUP_IMAGE) whose data holds "client" (the
 * caller's name), "word", "mode" and, for an image, "width" and "height"; the answer goes to its
 * replyTo with the same what: "mode", "content" and "content_type", or arg1 = 1 and "error".
 */
public final class OpenDictionaryAPIService extends Service {
	public static final int MSG_LOOKUP = 1;
	public static final int MSG_LOOKUP_IMAGE = 2;

	private final WordLookup lookup = new WordLookup(this);
	/**
	 * Handler() uses the looper of the creating thread, which is the main thread for a service, so
	 * requests run one at a time there.
	 */
	private final Messenger messenger = new Messenger(new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			handleRequest(msg);
		}
	});

	@Override
	public IBinder onBind(final Intent intent) {
		return messenger.getBinder();
	}

	final void handleRequest(final Message msg) {
		final Bundle data = msg.getData();
		final String word = data.getString("word");
		// A missing mode becomes "text".
		final String mode = data.getString("mode", "text");
		final Dictionary dict = openDictionary();
		if (dict == null) {
			sendError(msg, "No dictionary is open");
			return;
		}
		// Checks the trimmed word, so "  " is rejected and " cat " is looked up as "cat".
		if (word == null || word.trim().length() == 0) {
			sendError(msg, "\"word\" param must not be empty");
			return;
		}
		final LookupResult result = WordLookup.findWord(this, dict, word.trim());
		if (!result.found) {
			sendError(msg, result.productCode != null
					? "Not found here; found in " + result.productCode
					: "Not found: " + result.query);
			return;
		}
		final LookupSession session = new LookupSession(this, dict, data.getString("client"));
		try {
			if (msg.what == MSG_LOOKUP_IMAGE) {
				// Missing width or height keys read as 0.
				lookup.lookupImage(msg, dict, session, result.wordItem, mode, data.getInt("width"), data.getInt("height"));
			} else {
				lookup.lookup(msg, dict, session, result.wordItem, mode);
			}
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException from either lookup becomes an error reply with its
			// message; other exceptions are not caught here.
			sendError(msg, e.getMessage());
		}
	}

	private Dictionary openDictionary() {
		if (LaunchApplication.getCurrentProduct() == null) {
			return null;
		}
		final AppState state = LaunchApplication.getInstance().getOrCreateDictionary();
		// init runs only when the state is not ready; any status but SUCCESS means no dictionary.
		if (!state.isReady() && state.init(false) != LoadStatus.SUCCESS) {
			return null;
		}
		return WordListNavigator.create(state.getEngine()).getCurrentDictionary();
	}

	final void sendResult(final Message request, final String mode, final Object content, final String contentType) {
		final Message reply = Message.obtain(null, request.what);
		final Bundle data = new Bundle();
		data.putString("mode", mode);
		if (content instanceof byte[]) {
			data.putByteArray("content", (byte[]) content);
		} else {
			// Anything but a byte array is sent as text; null content arrives as the string
			// "null".
			data.putString("content", String.valueOf(content));
		}
		data.putString("content_type", contentType);
		reply.setData(data);
		send(request, reply);
	}

	final void sendError(final Message request, final String error) {
		// arg1 = 1 marks an error; a result reply leaves arg1 at 0.
		final Message reply = Message.obtain(null, request.what, 1, 0);
		final Bundle data = new Bundle();
		data.putString("error", error);
		reply.setData(data);
		send(request, reply);
	}

	private static void send(final Message request, final Message reply) {
		// A request without replyTo gets no answer; a RemoteException while sending is only
		// printed.
		if (request.replyTo == null) {
			return;
		}
		try {
			request.replyTo.send(reply);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
