package com.torvibex.dictionary;

import ru.dorvavik.container.DictionaryProduct;

/**
 * Hands the product stored in the drawer item's tag to the owner; that tag must hold a
 * DictionaryProduct.
 */
final class ResultDeliveryRunnable implements Runnable {
    final ProductSwitcher owner;
    final DrawerItem entry;

    ResultDeliveryRunnable(ProductSwitcher owner, DrawerItem drawerItem) {
        this.owner = owner;
        this.entry = drawerItem;
    }

    @Override
    public final void run() {
        ProductSwitcher.access$2200(owner, (DictionaryProduct) entry.tag);
    }
}
