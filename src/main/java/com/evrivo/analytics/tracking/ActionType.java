package com.evrivo.analytics.tracking;

/**
 * What a user did with the app content, as AppIndexer reports it. The action name is the
 * schema.org action type.
 */
public enum ActionType {
	API("http://schema.org/SearchAction"),
	FAVOURITES("http://schema.org/BookmarkAction"),
	FLASHCARD("http://schema.org/AddAction"),
	SHARE("http://schema.org/ShareAction"),
	VIEW_ARTICLE("http://schema.org/ViewAction"),
	VIEW_DICTIONARY("http://schema.org/ViewAction");

	final String actionName;

	ActionType(String actionName) {
		this.actionName = actionName;
	}
}
