/*
 * Rebuilds VoiceSearch.languageMap from the broadcast's language tags, then notifies the listener.
 */
package com.evrivo.search.actions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

final class LanguageDetailsHandler extends Handler {
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		if (data == null || !data.containsKey("lang") || data.getStringArrayList("lang") == null) {
			return;
		}
		// A fresh map replaces the old one, so earlier entries survive only if the list contains
		// them.
		VoiceSearch.languageMap = new HashMap();
		for (String lang : data.getStringArrayList("lang")) {
			// The key is the part before the first hyphen, and the first tag for each key wins.
			// Example: en-US, then en-GB, maps en to en-US. cmn-Hans-CN maps to zh unless zh is
			// taken.
			String code = lang.split("-")[0];
			if (code != null && !VoiceSearch.languageMap.containsKey(code)) {
				if (code.length() == 2) {
					VoiceSearch.languageMap.put(code, lang);
				} else if (code.equals("cmn") || code.equals("yue")) {
					if (!VoiceSearch.languageMap.containsKey("zh")) {
						VoiceSearch.languageMap.put("zh", lang);
					}
				}
			}
		}
		if (VoiceSearch.languageListener != null) {
			VoiceSearch.languageListener.onLanguagesLoaded();
		}
	}
}
