/*
 * Opens the demo dictionary when its status is ASSETS or DOWNLOADED. When the status is MISSED it
 * asks the user first, and DemoOpenDownloadRunnable runs only on yes; any other status only
 * refreshes the fragment's view.
 */
package ru.dorvavik.container;

import android.view.View;

final class DemoOpenListener implements View.OnClickListener {
    final ProductFragment fragment;

    DemoOpenListener(final ProductFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        final DictStatus status = DownloadManager.getInstance().getStatus(this.fragment.product, ProductType.DEMO_DICT);
        if (status != DictStatus.ASSETS && status != DictStatus.DOWNLOADED) {
            if (status == DictStatus.MISSED) {
                DialogUtils.showYesNoDialog(this.fragment.getActivity(),
                        this.fragment.getString(R.string.need_download_base_before_continue),
                        new DemoOpenDownloadRunnable(this));
            } else {
                // No download is started here; the refresh just redraws the page for the current
                // status.
                this.fragment.refreshView();
            }
        } else {
            DictionaryLauncher.selectProduct(this.fragment.hostActivity, this.fragment.product, status);
        }
    }
}
