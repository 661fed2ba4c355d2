/*
 * When the fragment's current dialog is dismissed, clears it from the fragment and cancels
 * incomplete downloads for the item.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final CatalogoFragment fragment;
    private final DictionaryProduct item;

    DialogDismissListener(CatalogoFragment fragment, DictionaryProduct item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissals of any other dialog are ignored, so a stale dialog cannot clear a newer one
        // or cancel its downloads.
        if (dialog == fragment.dialog) {
            CatalogoFragment.clearDialog(fragment);
            DownloadManager.getInstance().cancelIncomplete(item, true);
        }
    }
}
