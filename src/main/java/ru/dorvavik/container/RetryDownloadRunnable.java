/*
 * Try-again action for a failed download. It rebuilds the same progress dialog that
 * GoToDownloadListener builds, reusing the failed listener's activity, dialog, product and type.
 * It then registers a fresh DownloadProgressListener and starts the download again.
 */
package ru.dorvavik.container;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

final class RetryDownloadRunnable implements Runnable {
	final DownloadProgressListener listener;
	RetryDownloadRunnable(DownloadProgressListener listener) {
		this.listener = listener;
	}
	@Override
	public final void run() {
		View layout = LayoutInflater.from(this.listener.activity).inflate(R.layout.mpenreader_download, null);
		ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
		TextView statusLeft = (TextView) layout.findViewById(R.id.status_left);
		TextView statusRight = (TextView) layout.findViewById(R.id.status_right);
		AlertDialog download = new AlertDialog.Builder(this.listener.activity)
	        .setCancelable(true)
	        .setView(layout)
	        .setOnCancelListener(new DownloadCancelListener(this.listener.dialog, this.listener.product, this.listener.productType))
	        .create();
		download.setCanceledOnTouchOutside(false);
		download.show();
		WeakReference weakBaseContext = new WeakReference<Context>(this.listener.activity);
		// A new listener is needed because the old one points at the dismissed progress dialog and
		// its views.
		DownloadManager.getInstance().addListener(new DownloadProgressListener(this.listener.dialog, weakBaseContext, statusLeft, this.listener.activity, progressBar, statusRight, download, this.listener.product, this.listener.productType));
		DownloadManager.downloadToFreeStorage(this.listener.activity, this.listener.product, this.listener.productType);
	}
}
