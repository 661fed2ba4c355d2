package ru.dorvavik.container;

import android.view.View;

final class BuyClickListener implements View.OnClickListener {
    final ProductFragment fragment;
    final BuyViewHolder holder;
    final ProductType type;

    BuyClickListener(final ProductFragment fragment, final BuyViewHolder holder, final ProductType type) {
        this.fragment = fragment;
        this.holder = holder;
        this.type = type;
    }

    /**
     * A buy prompt, if one is shown, replaces the download. The download runs only when no prompt
     * was needed.
     */
    public final void onClick(View v) {
        if (!ProductFragment.showBuyPromptIfNeeded(fragment.hostActivity, fragment.product, holder)) {
            ProductFragment.downloadMissingParts(fragment, fragment.product, new ProductType[]{type});
        }
    }
}
