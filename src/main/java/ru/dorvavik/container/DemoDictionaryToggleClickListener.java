/*
 * Passes a click on a row's pause button to CatalogoFragment.downloadIfNeeded for the item's
 * DEMO_DICT base.
 */
package ru.dorvavik.container;

import android.view.View;

final class DemoDictionaryToggleClickListener implements View.OnClickListener {
    private final CatalogAdapter adapter;
    private final DictionaryProduct item;

    DemoDictionaryToggleClickListener(CatalogAdapter adapter, DictionaryProduct item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        CatalogoFragment.downloadIfNeeded(adapter.fragment, item, ProductType.DEMO_DICT);
    }

}
