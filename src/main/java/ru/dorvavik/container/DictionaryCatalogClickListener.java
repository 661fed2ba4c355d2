/*
 * Passes a click on a row's dictionary pause button to CatalogoFragment.downloadIfNeeded for the
 * item's DICT base.
 */
package ru.dorvavik.container;

import android.view.View;

final class DictionaryCatalogClickListener implements View.OnClickListener {
    private final CatalogAdapter adapter;
    private final DictionaryProduct item;

    DictionaryCatalogClickListener(CatalogAdapter adapter, DictionaryProduct item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        CatalogoFragment.downloadIfNeeded(adapter.fragment, item, ProductType.DICT);
    }

}
