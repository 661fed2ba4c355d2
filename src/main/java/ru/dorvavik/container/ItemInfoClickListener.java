/*
 * Handles the phone buy button: it calls DictionaryLauncher.clearCurrent first, then shows the
 * download dialog for the item on the fragment's activity.
 */
package ru.dorvavik.container;

import android.view.View;

final class ItemInfoClickListener implements View.OnClickListener {
    private final CatalogAdapter adapter;
    private final DictionaryProduct item;

    ItemInfoClickListener(CatalogAdapter adapter, DictionaryProduct item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        DictionaryLauncher.clearCurrent();
        DownloadDialogLauncher.showDownloadDialog(adapter.fragment.activity, item);
    }

}
