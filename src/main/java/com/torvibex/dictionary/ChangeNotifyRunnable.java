/*
 * Defers a call to the bridge's onChanged, with the stored key and flag, until some thread runs
 * this task.
 */
package com.torvibex.dictionary;

final class ChangeNotifyRunnable implements Runnable {
	
	final JsBridgeBase 	target;
	final String key;
	final boolean	enabled;
	
	ChangeNotifyRunnable(JsBridgeBase target, String key, boolean enabled) {
		this.target = target;
		this.key = key;
		this.enabled = enabled;
	}
	
	@Override
	public final void run() {
		target.onChanged(key, enabled);
	}
}
