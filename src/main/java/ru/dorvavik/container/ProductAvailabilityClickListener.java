/*
 * On click, first lets ProductFragment show a buy prompt for the item on the given holder.
 */
package ru.dorvavik.container;

import android.view.View;

final class ProductAvailabilityClickListener implements View.OnClickListener {
    private final CatalogoFragment fragment;
    private final DictionaryProduct item;
    private final BuyViewHolder holder;
    private final ProductType type;

    ProductAvailabilityClickListener(CatalogoFragment fragment, DictionaryProduct item, BuyViewHolder holder, ProductType type) {
        this.fragment = fragment;
        this.item = item;
        this.holder = holder;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        boolean swapped = ProductFragment.showBuyPromptIfNeeded(fragment.activity, item, holder);
        // Only when showBuyPromptIfNeeded returns false does the click go on to
        // CatalogoFragment.checkAndDownload for the stored base type.
        if (!swapped) {
            CatalogoFragment.checkAndDownload(fragment, type, item);
        }
    }
}
