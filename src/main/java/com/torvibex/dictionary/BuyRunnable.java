package com.torvibex.dictionary;

import com.evrivo.core.AppUtils;

/**
 * A {@link Runnable} for the 'full-text search needs to be purchased' dialog.
 */
final class BuyRunnable implements Runnable {
    final SearchTypeListener parent;

    /**
     * Create a {@link BuyRunnable}.
     *
     * @param parent The listener that showed the dialog.
     */
    BuyRunnable(SearchTypeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Go to the 'buy' facility.
        AppUtils.startBuy(parent.parent.dictionary.activity, parent.parent.source);
    }
}
