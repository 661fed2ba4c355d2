/*
 * Confirm action of the voice-search hint dialog. It opens the store page for the voice search
 * package from the owner's activity.
 */
package com.evrivo.search.actions;

import com.evrivo.core.AppUtils;

final class VoiceHintRunnable implements Runnable {
	final VoiceSearch owner;

	VoiceHintRunnable(final VoiceSearch owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		AppUtils.openStorePage(owner.activity,
				"com.google.android.voicesearch.x");
	}
}
