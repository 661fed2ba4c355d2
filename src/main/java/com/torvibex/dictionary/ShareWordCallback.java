/*
 * Translation callbacks for the share screen. Search is enabled, selecting a word does nothing,
 * and a long press passes the item to wordsFragment.deselectIfChanged.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;

final class ShareWordCallback extends AbstractTranslationCallbacks {
	final ShareActivity activity;
	
	ShareWordCallback(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(WordItem item) {
	}

	@Override
	public final boolean isSearchEnabled() {
		return true;
	}

	@Override
	public final void onItemLongPressed(WordItem item) {
		activity.wordsFragment.deselectIfChanged(item);
	}
};
