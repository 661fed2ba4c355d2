package com.torvibex.dictionary;

import com.evrivo.core.adapter.ItemViewHolder;

/**
 * Passes the held result to the activity's controller when run, so the call can be posted.
 */
final class WissenwertesRefreshRunnable implements Runnable {
    final ItemViewHolder result;
    final WissenwertesFragment fragment;

    WissenwertesRefreshRunnable(WissenwertesFragment fragment, ItemViewHolder result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void run() {
        fragment.wissenwertesActivity.controller.handleClick(result);
    }
}
