/*
 * Defers a call to the owner's onReady until this task runs.
 */
package com.torvibex.dictionary;

final class TaskRunnable implements Runnable {
	final JsBridgeBase	owner;
	
	TaskRunnable(JsBridgeBase owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.onReady();
	}
}
