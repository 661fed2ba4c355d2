/*
 * Opens the full dictionary when its status is ASSETS or DOWNLOADED; for any other status it
 * starts nothing and only refreshes the fragment's view to match the current state.
 */
package ru.dorvavik.container;

import android.view.View;

final class DictClickListener implements View.OnClickListener {
    final ProductFragment fragment;

    DictClickListener(final ProductFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        final DictStatus status = DownloadManager.getInstance().getStatus(this.fragment.product, ProductType.DICT);
        if (status != DictStatus.ASSETS && status != DictStatus.DOWNLOADED) {
            this.fragment.refreshView();
        } else {
            DictionaryLauncher.selectProduct(this.fragment.hostActivity, this.fragment.product, status);
        }
    }
}
