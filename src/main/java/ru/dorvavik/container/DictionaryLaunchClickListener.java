/*
 * Opens an item's dictionary from the phone launch button when its DICT status is ASSETS or
 * DOWNLOADED. Any other status only refreshes the list so the row shows its current state.
 */
package ru.dorvavik.container;

import android.view.View;

final class DictionaryLaunchClickListener implements View.OnClickListener {
    private final CatalogAdapter adapter;
    private final DictionaryProduct item;

    DictionaryLaunchClickListener(CatalogAdapter adapter, DictionaryProduct item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        DictStatus status = DownloadManager.getInstance().getStatus(item, ProductType.DICT);
        if ((status == DictStatus.ASSETS) || (status == DictStatus.DOWNLOADED)) {
            adapter.fragment.listener.onProductSelected(item, status);
        } else {
            adapter.fragment.refreshList();
        }
    }

}
