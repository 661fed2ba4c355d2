/*
 * Dismiss handler for a download error dialog. When the dismissed dialog is still the one the
 * fragment tracks, it clears that reference and then cancels the product's incomplete downloads;
 * any other dialog is ignored.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class DownloadErrorDismissListener implements DialogInterface.OnDismissListener {
    final ProductFragment fragment;
    final DictionaryProduct product;

    DownloadErrorDismissListener(final ProductFragment fragment, final DictionaryProduct product) {
        this.fragment = fragment;
        this.product = product;
    }

    public final void onDismiss(final DialogInterface dialog) {
        // A dialog that has already been replaced in the fragment triggers nothing.
        if (dialog == this.fragment.dialog) {
            ProductFragment.clearDialog(this.fragment);
            DownloadManager.getInstance().cancelIncomplete(product, true);
        }
    }
}
