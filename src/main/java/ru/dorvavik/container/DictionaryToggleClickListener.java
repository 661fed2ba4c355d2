/*
 * Passes a click on a row's dictionary download button to CatalogoFragment.downloadDictionary for
 * the item's DICT base.
 */
package ru.dorvavik.container;

import android.view.View;

final class DictionaryToggleClickListener implements View.OnClickListener {
    private final CatalogAdapter adapter;
    private final DictionaryProduct item;

    DictionaryToggleClickListener(CatalogAdapter adapter, DictionaryProduct item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        CatalogoFragment.downloadDictionary(adapter.fragment, item, ProductType.DICT);
    }

}
