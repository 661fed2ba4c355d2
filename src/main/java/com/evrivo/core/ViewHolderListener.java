/*
 * Callback invoked with a row's view holder when its action is triggered.
 */
package com.evrivo.core;

import com.evrivo.core.adapter.ItemViewHolder;

public interface ViewHolderListener {
    void onItemAction(ItemViewHolder viewHolder);
}
