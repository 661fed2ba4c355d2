/*
 * Download callback that shows a success dialog naming the product, which arrives as the param and
 * is cast to DictionaryProduct. Closing the dialog runs PenReaderSuccessRunnable, which leads to
 * the manager's onShown.
 */
package com.evrivo.search.actions;

import android.text.Html;

import java.io.File;

import com.torvibex.dictionary.DownloadCallback;

import ru.dorvavik.container.DialogUtils;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.R;

final class PenReaderDownloadListener implements DownloadCallback {
	final PenReaderManager owner;

	PenReaderDownloadListener(final PenReaderManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onDownloaded(final File downloaded, final Object param) {
		DictionaryProduct item = (DictionaryProduct) param;

		DialogUtils.showInfo(owner.activity, owner.activity.getString(R.string.download_penreader_success,
						Html.fromHtml(item.getNameTextWith(" "))),
				new PenReaderSuccessRunnable(this));
	}
}
