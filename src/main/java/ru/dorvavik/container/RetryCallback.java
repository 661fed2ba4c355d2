/*
 * Checks the dictionary info array in a download result before passing it on. When
 * DictionaryValidator accepts it, the inner pair goes to the delegate and its result is returned.
 * Otherwise the dialog is dismissed, the download is started again with a prompt using the same
 * delegate and retry action, and false is returned.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.util.Pair;

import java.io.File;

final class RetryCallback implements Transformer<Pair<ManageBasesDialog,
        Pair<Void, Pair<DictionaryInfo[], File>>>, Boolean> {
    final Activity activity;
    final DictionaryProduct product;
    final Runnable retryAction;
    final Transformer delegate;

    RetryCallback(final Transformer delegate, final Activity activity, final DictionaryProduct product, final Runnable retryAction) {
        this.delegate = delegate;
        this.activity = activity;
        this.product = product;
        this.retryAction = retryAction;
    }

    /**
     * The input nests the dialog first, then a pair whose second holds the info array and the
     * file.
     */
    public final Boolean transform(final Pair<ManageBasesDialog,
            Pair<Void, Pair<DictionaryInfo[], File>>> input) {
        if (DictionaryValidator.isValid(input.second.second.first)) {
            return (Boolean) delegate.transform(input.second);
        }
        input.first.dismiss();
        DownloadManager.downloadWithPrompt(activity, product, delegate, retryAction);
        return false;
    }
}
