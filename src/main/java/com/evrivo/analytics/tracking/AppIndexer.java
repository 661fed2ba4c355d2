/*
 * Reports user actions to the App Indexing API as deep-link URIs built from the app package, a
 * path word and query parameters. startAction keeps one open action and ends the previous one
 * before it starts the next. disconnect ends whatever action is still open, then closes the
 * client. indexItem starts and ends its own action at once and leaves the open one alone. connect
 * is expected before these calls, and every failure inside them is printed and swallowed.
 */
package com.evrivo.analytics.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.WordItem;
import com.evrivo.translation.LinkTarget;

public final class AppIndexer {
	private GoogleApiClient apiClient;
	private Action currentAction;
	
	public AppIndexer(Context context) {
		apiClient = new GoogleApiClient.Builder(context).addApi(AppIndex.API).build();
	}
	
	public final void connect() {
		apiClient.connect();
	}
	
	public final void startAction(ActionType action, String dictId, String queryText) {
		try {
			Uri uri;
			String url = null;
			switch (action) {
			case VIEW_ARTICLE:
			case FAVOURITES:
			case FLASHCARD:
				// Uri.encode percent-encodes the query text so spaces or ampersands cannot break
				// the query string; for example, "a b" becomes a%20b.
				url = String.format(
						"android-app://%s/%s/%s?%s=%s&%s=%s", 
						LaunchApplication.getInstance().getPackageName(),
						"com.evrivo.api.evrivo-in-app", 
						"open", 
						"base", 
						dictId, 
						"word", 
						Uri.encode(queryText));
				break;
			// This URI has only the base parameter, so dictId D gives a wordlist path ending in
			// ?base=D with no word.
			case VIEW_DICTIONARY:
				url = String.format(
						"android-app://%s/%s/%s?%s=%s", 
						LaunchApplication.getInstance().getPackageName(),
						"com.evrivo.api.evrivo-in-app",
						"wordlist", 
						"base", 
						dictId);
				break;
			case SHARE:
			case API:
				url = String.format(
						"android-app://%s/%s/%s?%s=%s", 
						LaunchApplication.getInstance().getPackageName(),
						"com.evrivo.api.evrivo-in-app",
						"search", 
						"query", 
						Uri.encode(queryText));
				break;
			// The IllegalStateException is caught below, so an unsupported type only prints a
			// trace.
			default:
				throw new IllegalStateException("Unsupported ActionType");
			}
			uri = Uri.parse(url);
			// this indicates that the previous action has not been ended
			if (currentAction != null) {
				endAction(currentAction);
				currentAction = null;
			}
			// The query text becomes the action's title.
			currentAction = Action.newAction(action.actionName, queryText, uri);
			AppIndex.AppIndexApi.start(apiClient, currentAction);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void indexItem(ActionType action, String dictId, WordItem item) {
		try {
			Uri uri;
			String url = null;
			switch (action) {
			case VIEW_ARTICLE:
			case FAVOURITES:
			case FLASHCARD:
				// The LinkTarget text is appended as-is after the ampersand, so it supplies its
				// own parameters.
				url = String.format(
						"android-app://%s/%s/%s?%s=%s&%s",
						LaunchApplication.getInstance().getPackageName(), 
						"com.evrivo.api.evrivo-in-app",
						"article",
						"base",
						dictId,
						new LinkTarget(item).toString());
				break;
			default:
				throw new IllegalStateException("Unsupported ActionType");
			}
			uri = Uri.parse(url);
			String title;
			// The title is the text alone when there is no headword; otherwise it is the text and
			// headword joined by a space.
			if (TextUtils.isEmpty(item.getHeadword())) {
				title = item.getText();
			} else {
				title = String.format("%s %s", item.getText(), item.getHeadword());
			}
			Action action0 = Action.newAction(action.actionName, title, uri);
			AppIndex.AppIndexApi.start(apiClient, action0);
			// Ending the action right after starting it records the item as one completed action.
			AppIndex.AppIndexApi.end(apiClient, action0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void disconnect() {
		// Ending the open action first keeps the index from holding an action that never finishes.
		if (currentAction != null) {
			try {
				endAction(currentAction);
				currentAction = null;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		apiClient.disconnect();
	}
	
	private void endAction(Action action) {
		AppIndex.AppIndexApi.end(apiClient, action);
	}
}
