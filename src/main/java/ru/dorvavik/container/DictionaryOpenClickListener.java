/*
 * Handles the tablet launch button. It selects the item through the fragment's listener when its
 * dictionary is downloaded or in assets, and otherwise refreshes the catalog list.
 */
package ru.dorvavik.container;

import android.view.View;

final class DictionaryOpenClickListener implements View.OnClickListener {
    private final CatalogAdapter adapter;
    private final DictionaryProduct item;

    DictionaryOpenClickListener(CatalogAdapter adapter, DictionaryProduct item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        DictStatus status = DownloadManager.getInstance().getStatus(item, ProductType.DICT);
        if ((status == DictStatus.DOWNLOADED) || (status == DictStatus.ASSETS)) {
            adapter.fragment.listener.onProductSelected(item, status);
        } else {
            adapter.fragment.refreshList();
        }
    }
}
