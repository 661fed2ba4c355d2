/*
 * When the empty-result dialog in PurchaseRestorer is dismissed, this notifies IvsManager
 * listeners with the expired product list, but only if the flag passed as silent is true.
 * PurchaseRestorer passes its ivsFeature value as that flag.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

import ru.dorvavik.container.ivs.IvsManager;

import java.util.LinkedList;

final class RestoreDismissListener implements DialogInterface.OnDismissListener {
    final PurchaseRestorer restorer;
    final boolean silent;
    final LinkedList ivsProducts;
    final LinkedList ivsRefunds;

    RestoreDismissListener(PurchaseRestorer restorer, boolean silent, LinkedList oldProductQueue, LinkedList expiredProductQueue) {
        this.restorer = restorer;
        this.silent = silent;
        ivsProducts = oldProductQueue;
        ivsRefunds = expiredProductQueue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (silent) {
            IvsManager.notifyListeners(ivsRefunds);
        }
    }
}
