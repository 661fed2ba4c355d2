/*
 * Click handler for the demo: it clears the current dictionary selection, pauses any downloads of
 * the demo part of the fragment's product, then opens the download dialog for that product.
 */
package ru.dorvavik.container;

import android.view.View;

final class DemoClickListener implements View.OnClickListener {
    final ProductFragment fragment;

    DemoClickListener(final ProductFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        DictionaryLauncher.clearCurrent();
        DownloadManager.getInstance().pauseDownloads(this.fragment.product, new ProductType[]{ProductType.DEMO_DICT});
        DownloadDialogLauncher
                .showDownloadDialog(this.fragment.hostActivity, this.fragment.product);
    }
}
