/*
 * Callback run after the voice-language map has been rebuilt.
 */
package com.evrivo.search.actions;

public abstract interface VoiceLanguageListener {
	public abstract void onLanguagesLoaded();
}
