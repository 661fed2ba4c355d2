/*
 * Manages pen-reader data for dictionary languages. The product's penreader component maps
 * language codes to entries with url, size, file_name and in_assets. downloadData fetches missing
 * files in the background through one shared Downloader. showDownloadPrompt asks the user before
 * downloading for the current language, and calls onShown when the data is already present.
 * isSupported and isAvailable combine the pprsm dictionary check, the native language check and
 * the component entry.
 */
package com.evrivo.search.actions;

import android.app.Activity;
import android.content.Context;
import android.text.Html;

import com.input.PenNative.PenReaderSupportedLangsClass;
import com.torvibex.component.http_downloader.Downloader;
import com.torvibex.component.http_downloader.Request;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.ViewCallbacks;
import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import ru.dorvavik.container.DialogUtils;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.R;

public final class PenReaderManager {
	ViewCallbacks callback;
	Activity activity;
	/**
	 * Shared by all instances and created on first need with the application context.
	 */
	private static Downloader downloader;

	public PenReaderManager(final ViewCallbacks callback, final Activity activity,
			final AppState languages) {
		this.callback = callback;
		this.activity = activity;
		this.languages = languages;
	}

	private AppState languages;

	/** Check for pen-reader data in dictionary and start downloading */
	public static void downloadData(final DictionaryProduct item) {
		final Context context = LaunchApplication.getContext();
		if (!AppUtils.hasPprsmDictionary(context))
			return;
		JSONObject penReaderComponent = item
				.getComponent("penreader");
		if (penReaderComponent == null)
			return;
		// A set, so a product whose source and target language are the same is handled once.
		Set<String> langs = new HashSet<String>(
				Arrays.asList(new String[] { item.langFrom,
						item.langTo }));
		for (String lang : langs) {
			boolean allowed = false;
			try {
				allowed = PenReaderSupportedLangsClass
						.isLanguageSupported(lang);
			} catch (UnsatisfiedLinkError e) {
				// A missing native library ends the whole loop, not only this language.
				return;
			}
			JSONObject langPenReaderComponent = null;
			if (allowed
					&& null != (langPenReaderComponent = penReaderComponent
							.optJSONObject(lang))
					&& !langPenReaderComponent.optBoolean("in_assets", false)) {
				File f = new File(context.getFilesDir(),
						langPenReaderComponent.optString("file_name"));
				// A file whose length differs from the listed size is treated as partial, deleted
				// and requested again. Example: a listed size of 1000 and a 600-byte file leads to
				// a new request.
				if (!f.exists() || f.length() != langPenReaderComponent.optLong("size")) {
					f.delete();
					if (downloader == null)
						downloader = new Downloader(context, null);
					Request downloaderRequest = new Request();
					downloaderRequest.url = langPenReaderComponent
							.optString("url");
					downloaderRequest.destDir = f.getParentFile();
					downloaderRequest.destFilename = f.getName();
					downloaderRequest.fileSize = langPenReaderComponent
							.optLong("size");
					downloaderRequest.noIntegrity = true;
					downloaderRequest.showNotification = false;
					// Skips a request for a file that is already downloading.
					if (!downloader.hasDownloading(downloaderRequest))
						downloader.add(downloaderRequest);
				}
			}
		}
	}

	public final boolean isAvailable() {
		return AppUtils.hasPprsmDictionary(LaunchApplication.getContext()) && isSupported(languages.getCurrentDictionary());
	}

	public final void showDownloadPrompt() {
		Context context = LaunchApplication.getContext();
		DictionaryProduct item = LaunchApplication.getCurrentProduct();
		JSONObject prComponent = item.getComponent("penreader");
		// Only the first language of the current pair is checked.
		String lang = languages.getCurrentDictionary().getCurrentLanguagePair().getFirst().code;
		final JSONObject prLang = prComponent.optJSONObject(lang);
		// Nothing happens when the component has no entry for that language.
		if (prLang != null) {
			if (prLang.optBoolean("in_assets", false)) {
				callback.onShown();
				return;
			} else {
				final File f = new File(context.getFilesDir(),
						prLang.optString("file_name"));
				if (f.exists() && f.length() == prLang.optLong("size")) {
					callback.onShown();
				} else {
					f.delete();
					DialogUtils.showYesNoDialog(
							activity,
							context.getString(R.string.download_penreader_confirm,
									Html.fromHtml(item.getNameTextWith(" "))),
							new PenReaderDownloadConfirm(
									this, item, prLang, f));
				}
			}
		}
	}

	/**
	 * True only when the pprsm dictionary is present, the native code supports the first language
	 * and the component lists it. No component, or a missing native library, gives false.
	 */
	public static boolean isSupported(final Dictionary dict) {
		boolean result = false;
		final DictionaryProduct item = LaunchApplication.getCurrentProduct();
		final String lang = dict.getCurrentLanguagePair().getFirst().code;
		JSONObject penReaderComponent = item.getComponent("penreader");
		if (penReaderComponent != null) {
			try {
				result = AppUtils.hasPprsmDictionary(LaunchApplication.getContext()) &&
					PenReaderSupportedLangsClass.isLanguageSupported(lang)
						&& penReaderComponent.optJSONObject(lang) != null;
			} catch (UnsatisfiedLinkError e) {
				return false;
			}
		}
		return result;
	}

	/**
	 * Calls onHidden when pen input is available and does nothing otherwise.
	 */
	public final void refresh() {
		if (isAvailable())
			callback.onHidden();
	}

}
