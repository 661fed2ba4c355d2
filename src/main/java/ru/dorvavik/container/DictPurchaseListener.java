/*
 * Click handler that passes the fragment's product to ProductFragment.downloadMissingParts,
 * listing only the full dictionary part to fetch.
 */
package ru.dorvavik.container;

import android.view.View;

final class DictPurchaseListener implements View.OnClickListener {
    final ProductFragment fragment;

    DictPurchaseListener(final ProductFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Always downloads the full dictionary, never the demo.
     */
    public final void onClick(View v) {
        ProductFragment.downloadMissingParts(this.fragment, this.fragment.product, new ProductType[]{ProductType.DICT});
    }
}
