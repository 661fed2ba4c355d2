/*
 * Handles the demo button of a catalog row. It records a demo checkout event, then opens the demo
 * dictionary if it is ready, asks before downloading it if it is missing, and otherwise refreshes
 * the list.
 */
package ru.dorvavik.container;

import android.view.View;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.analytics.tracking.ProductItem;
import com.evrivo.analytics.tracking.CommerceAction;

final class DemoDictionaryClickListener implements View.OnClickListener {

    private final CatalogAdapter adapter;
    private final DictionaryProduct item;

    DemoDictionaryClickListener(CatalogAdapter adapter, DictionaryProduct item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        DictStatus status = DownloadManager.getInstance().getStatus(item, ProductType.DEMO_DICT);
        // Tracking happens on every click, before the status is acted on.
        LaunchApplication.getInstance().getTracker().trackCheckout(new ProductItem(item), CommerceAction.DEMO);
        if ((status == DictStatus.ASSETS) || (status == DictStatus.DOWNLOADED)) {
            adapter.fragment.listener.onProductSelected(item, status);
        } else if (status == DictStatus.MISSED) {
            // The yes/no dialog gets a DemoDownloadRunnable, which calls downloadDemoIfNeeded with
            // the fragment's activity and this item.
            DialogUtils.showYesNoDialog(adapter.fragment.getActivity(), adapter.fragment.getString(R.string.need_download_base_before_continue), new DemoDictionaryClickListener.DemoDownloadRunnable(this));
        } else {
            // Any other status only refreshes the list so the row is redrawn from current state.
            adapter.fragment.refreshList();
        }
    }

    /**
     * Keeps the outer listener so it can reach that listener's adapter and item when the runnable
     * runs.
     */
    private static final class DemoDownloadRunnable implements Runnable {
        private final DemoDictionaryClickListener listener;

        DemoDownloadRunnable(DemoDictionaryClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            DownloadManager.downloadDemoIfNeeded(listener.adapter.fragment.getActivity(), listener.item);
        }
    }
}
