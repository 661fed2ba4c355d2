/*
 * Opens a drawer item's dictionary in the owner's activity; the item's tag must be a
 * DictionaryProduct, or the cast throws ClassCastException.
 */
package com.torvibex.dictionary;

import ru.dorvavik.container.DictionaryProduct;

final class ResultDeliveryRunnable implements Runnable {
    final DrawerGroupView owner;
    final DrawerItem entry;

    ResultDeliveryRunnable(DrawerGroupView owner, DrawerItem drawerItem) {
        this.owner = owner;
        this.entry = drawerItem;
    }

    @Override
    public final void run() {
        owner.activity.openDictionary((DictionaryProduct) entry.tag);
    }
}
