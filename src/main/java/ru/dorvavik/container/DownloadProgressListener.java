/*
 * Follows one download and mirrors it in a progress dialog. DownloadManager calls
 * onDownloadChanged on each change. Connecting and unknown-size downloads show an indeterminate
 * bar; known sizes show bytes and a percentage. Success hands the current product to the
 * spelling-game activity and closes the dialog, while error states swap the progress dialog for an
 * error dialog with a retry. The listener unregisters itself once the activity is gone or
 * finishing, or the download succeeds.
 */
package ru.dorvavik.container;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadInfo;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.publisher.PublisherProfile;

import java.lang.ref.WeakReference;

import ru.dorvavik.container.spell_game.SpellingGameStartActivity;

final class DownloadProgressListener implements DownloadListener {
	final MissSoundDialog dialog;
	final WeakReference activityRef;
	final TextView messageView;
	final ActionBarActivity activity;
	final ProgressBar progressBar;
	final TextView percentView;
	/**
	 * The progress dialog this listener drives; it is dismissed on success and on every error
	 * state.
	 */
	final AlertDialog alertDialog;
	final DictionaryProduct product;
	final ProductType productType;
	DownloadProgressListener(MissSoundDialog dialog, WeakReference activityRef, TextView messageView, ActionBarActivity activity, ProgressBar progressBar, TextView percentView, AlertDialog alertDialog, DictionaryProduct product, ProductType productType) {
		this.dialog = dialog;
		this.activityRef = activityRef;
		this.messageView = messageView;
		this.activity = activity;
		this.progressBar = progressBar;
		this.percentView = percentView;
		this.alertDialog = alertDialog;
		this.product = product;
		this.productType = productType;
	}
	@Override
	public final void onDownloadChanged(final DownloadInfo info, final Type action) {
		// Once the referenced activity is gone or finishing, the listener unregisters itself and
		// ignores the update.
		if(activityRef.get() == null || activity.isFinishing()) {
			DownloadManager.getInstance().removeListener(this);
			return;
		}
		// Stays null for states that need no error dialog; any case that sets it ends in the error
		// dialog after the switch.
		String errorMsg = null;
		Context baseContext = null;
		switch(info.status) {
		// Before any bytes arrive the size is unknown, so the bar spins and the percent label is
		// hidden.
		case CONNECTING:
			baseContext = activity;
			messageView.setText(PublisherProfile.getInstance().getDownloadingText(baseContext));
            progressBar.setIndeterminate(true);
            percentView.setVisibility(View.INVISIBLE);			
			break;
		case DOWNLOADING:
            // The percentage is shown only when DownloadInfo.canShowProgress allows it; otherwise
            // the display falls back to the connecting look.
            if(DownloadInfo.canShowProgress(info)) {
                // Example: 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25. The int cast
                // truncates, so 999 of 1000 bytes shows 99, not 100.
                final int progressPercent = (int)(((double)info.currentBytes / (double)info.request.fileSize) * 100);

                messageView.setText(activity.getString(
                    R.string.download_size_of,
                    AppHelper.formatFileSize(info.currentBytes),
                    AppHelper.formatFileSize(info.request.fileSize)));
                percentView.setText(progressPercent + "%");
                percentView.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(false);
                progressBar.setProgress(progressPercent);
            }
            else {
                messageView.setText(PublisherProfile.getInstance().getDownloadingText(activity));
                progressBar.setIndeterminate(true);
                percentView.setVisibility(View.INVISIBLE);
            }
			break;
		// Paused and canceled downloads leave the dialog as it is and show no error.
		case PAUSED:
			break;
		case CANCELED:
			break;
		case FILE_ERROR:
			errorMsg = activity.getString(R.string.cant_download_base_fs_error);
			break;
		// Server, redirect and resume failures all get the same "try later" message.
		case HTTP_CODE_503_UNAVAILABLE:
		case HTTP_CODE_500_INTERNAL_ERROR:
		case HTTP_CANNOT_RESUME:
		case HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT:
		case HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER:
		case HTTP_CODE_all_UNHANDLED_OTHER:
		case TOO_MANY_REDIRECTS:
			errorMsg = activity.getString(R.string.cant_download_base_try_later);
			break;
		case NETWORK_UNAVAILABLE:
    	case HTTP_DATA_ERROR:
			errorMsg = activity.getString(R.string.cant_download_base_check_network);
			break;
		// The activity must be a SpellingGameStartActivity, or this cast throws
		// ClassCastException. The listener removes itself so later updates are ignored.
		case SUCCESSFULL:
			((SpellingGameStartActivity)activity).onDownloadCompleted(LaunchApplication.getCurrentProduct());
			errorMsg = null;
			DownloadManager.getInstance().removeListener(this);
			this.alertDialog.dismiss();
			break;
		case STORAGE_INSUFFICIENT_SPACE:
			errorMsg = activity.getString(R.string.cant_download_base_ext_storage_insufficient_space);
			break;
		case UNKNOWN_ERROR:
			errorMsg = activity.getString(R.string.cant_download_base);
			break;
		// Any status not listed above throws IllegalArgumentException, so a new status needs a
		// case here.
		default:
			throw new IllegalArgumentException();
		}
		// On error the progress dialog is closed and an error dialog offers "try again", which
		// runs RetryDownloadRunnable with this listener's data.
		if(errorMsg != null) {
			this.alertDialog.dismiss();
			DialogUtils.showDialogWithNeutral(activity, android.R.drawable.ic_dialog_alert, R.string.shdd_error, errorMsg, activity.getString(R.string.try_again), new RetryDownloadRunnable(this));
		}
	}
}
