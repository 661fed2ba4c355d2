/*
 * Yes action of the pen-reader download prompt. It downloads the language entry's url to the
 * target file, passing its size and the product, and reports the result to a listener for the same
 * manager.
 */
package com.evrivo.search.actions;

import java.io.File;

import org.json.JSONObject;

import com.torvibex.dictionary.FileDownloader;

import ru.dorvavik.container.DictionaryProduct;

final class PenReaderDownloadConfirm implements Runnable {
	final PenReaderManager owner;
	final DictionaryProduct dictionaryInfo;
	final JSONObject json;
	final File file;

	PenReaderDownloadConfirm(final PenReaderManager context,
			final DictionaryProduct item, final JSONObject prLang,
			final File f) {
		super();
		owner = context;
		dictionaryInfo = item;
		json = prLang;
		file = f;
	}

	@Override
	public final void run() {
		FileDownloader.download(owner.activity,
				json.optString("url"),
				json.optLong("size"),
				file,
				dictionaryInfo, new PenReaderDownloadListener(owner));
	}
}
