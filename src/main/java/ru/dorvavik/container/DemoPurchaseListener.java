/*
 * Click handler that clears the current dictionary and then opens the fragment's product through
 * ProductFragment.openProduct with the demo as the only part.
 */
package ru.dorvavik.container;

import android.view.View;

final class DemoPurchaseListener implements View.OnClickListener {
    final ProductFragment fragment;

    DemoPurchaseListener(final ProductFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        DictionaryLauncher.clearCurrent();
        ProductFragment.openProduct(this.fragment, this.fragment.product, new ProductType[]{ProductType.DEMO_DICT});
    }
}
