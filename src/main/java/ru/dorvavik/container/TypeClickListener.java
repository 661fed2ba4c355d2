/*
 * Click handler that opens the fragment's product through ProductFragment.openProduct with the one
 * product type given when it was built.
 */
package ru.dorvavik.container;

import android.view.View;

final class TypeClickListener implements View.OnClickListener {
    final ProductFragment fragment;
    final ProductType type;

    TypeClickListener(final ProductFragment fragment, final ProductType type) {
        this.fragment = fragment;
        this.type = type;
    }

    public final void onClick(View v) {
        ProductFragment.openProduct(fragment, fragment.product, new ProductType[]{type});
    }
}
