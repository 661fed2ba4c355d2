/*
 * Starts speech recognition for the dictionary's first language. checkVoiceSupport must run first.
 * It records whether any activity handles RECOGNIZE_SPEECH and asks for the supported languages,
 * which LanguageDetailsHandler stores in the shared languageMap before notifying languageListener.
 */
package com.evrivo.search.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.evrivo.core.AppState;
import com.evrivo.core.AppStore;

import java.util.HashMap;
import java.util.List;

import ru.dorvavik.container.DialogUtils;
import ru.dorvavik.container.R;

public final class VoiceSearch {
	private static boolean voiceAvailable = false;
	/**
	 * Maps two-letter codes, and zh for cmn or yue tags, to a full language tag.
	 */
	static HashMap languageMap = new HashMap();
	static VoiceLanguageListener languageListener;
	Activity activity;
	private AppState languages;

	public static void checkVoiceSupport(final Context context) {
		final List results = context.getPackageManager()
				.queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
		voiceAvailable = !results.isEmpty();
		if (voiceAvailable) {
			// Seeds en so that English counts as supported before the reply arrives. The rebuilt
			// map drops this entry unless the reply lists it.
			languageMap.put("en", "en-AU");
			final LanguageDetailsHandler handler = new LanguageDetailsHandler();
			context.sendOrderedBroadcast(new Intent("android.speech.action.GET_LANGUAGE_DETAILS"),
					null, new LanguageDetailsReceiver(handler), null, -1, null, null);
		}
	}

	public static VoiceLanguageListener getLanguageListener() {
		return languageListener;
	}

	public static void setLanguageListener(final VoiceLanguageListener listener) {
		languageListener = listener;
	}

	public VoiceSearch(final Activity activity, final AppState searchActivity) {
		this.activity = activity;
		languages = searchActivity;
	}

	public final boolean isLanguageSupported() {
		if (voiceAvailable) {
			String code = languages.getCurrentDictionary().getCurrentLanguagePair().getFirst().code;
			return languageMap.containsKey(code);
		}
		// Without a recognizer, the result depends only on the store check, not on the language.
		return AppStore.isAnyOf(AppStore.GOOGLE);
	}

	public final void startRecognition() {
		if (voiceAvailable) {
			final Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
			intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
			intent.putExtra("android.speech.extra.MAX_RESULTS", 5);
			String fromLang = languages.getCurrentDictionary().getCurrentLanguagePair().getFirst().code;
			// English always asks for en-US. Other languages use the tag from the map, which is
			// null when the code is absent.
			intent.putExtra("android.speech.extra.LANGUAGE", fromLang.equals("en") ? "en-US" : (String) languageMap.get(fromLang));
			try {
				// The result comes back to the activity with request code 1.
				activity.startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			}
		} else
			DialogUtils.showOkCancelDialog(activity,
					activity.getString(R.string.qa_voice_hint), new VoiceHintRunnable(this));
	}

}
