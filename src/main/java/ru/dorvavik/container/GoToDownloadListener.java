/*
 * Download button handler for MissSoundDialog. Without a product type it opens ProductActivity for
 * the product code. With one, it shows a progress dialog, registers a DownloadProgressListener for
 * it, starts the download to free storage and closes MissSoundDialog.
 */
package ru.dorvavik.container;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;

import java.lang.ref.WeakReference;

final class GoToDownloadListener implements View.OnClickListener {
	final MissSoundDialog dialog;
	final ProductType product;
	final ActionBarActivity activity;
	final DictionaryProduct productInfo;
	GoToDownloadListener(MissSoundDialog dialog, ProductType product, ActionBarActivity activity, DictionaryProduct productInfo) {
		this.dialog = dialog;
		this.product = product;
		this.activity = activity;
		this.productInfo = productInfo;
	}
	@Override
	public final void onClick(final View v) {
		// product is the type MissSoundDialog looked up for the direction; when it is null, the
		// user is sent to the product page instead of downloading.
		if(product == null) {
			activity.startActivity(
					new Intent(activity, ProductActivity.class)
					.putExtra("product_id", productInfo.code));
			this.dialog.dismiss();
		}
		else {
			View layout = LayoutInflater.from(activity).inflate(R.layout.mpenreader_download, null);
			ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
			TextView statusLeft = (TextView) layout.findViewById(R.id.status_left);
			TextView statusRight = (TextView) layout.findViewById(R.id.status_right);
			AlertDialog download = new AlertDialog.Builder(activity)
	        .setCancelable(true)
	        .setView(layout)
	        .setOnCancelListener(new DownloadCancelListener(this.dialog, this.productInfo, this.product))
	        .create();
			download.setCanceledOnTouchOutside(false);
			download.show();
			// The weak reference lets the progress listener notice when the activity is no longer
			// reachable and unregister itself.
			WeakReference weakBaseContext = new WeakReference<Context>(activity);
			// The listener is registered before the download starts, so it receives the earliest
			// status changes.
			DownloadManager.getInstance().addListener(new DownloadProgressListener(this.dialog, weakBaseContext, statusLeft, activity, progressBar, statusRight, download, productInfo, product));
			DownloadManager.downloadToFreeStorage(activity, productInfo, product);
			this.dialog.dismiss();
		}
	}
}
