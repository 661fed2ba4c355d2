/*
 * Yes action of the demo dialog in ClipboardSearch. It starts the purchase flow for the current
 * product from the owner's activity.
 */
package com.evrivo.search.actions;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppUtils;

final class BufferBuyRunnable implements Runnable {
	final ClipboardSearch owner;

	BufferBuyRunnable(final ClipboardSearch owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		AppUtils.startBuy(owner.activity,
				LaunchApplication.getCurrentProduct());
	}
}
