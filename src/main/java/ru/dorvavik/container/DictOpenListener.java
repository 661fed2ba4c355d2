/*
 * Click handler that opens the fragment's product through ProductFragment.openProduct with the
 * full dictionary as the only part.
 */
package ru.dorvavik.container;

import android.view.View;

final class DictOpenListener implements View.OnClickListener {
    final ProductFragment fragment;

    DictOpenListener(final ProductFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        ProductFragment.openProduct(this.fragment, this.fragment.product, new ProductType[]{ProductType.DICT});
    }
}
