/*
 * Cancelling the progress dialog cancels the purchase flow currently held by PurchaseManager,
 * which marks that flow cancelled and disposes it.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class PurchaseCancelListener implements DialogInterface.OnCancelListener {

    final PurchaseFlow flow;

    PurchaseCancelListener(PurchaseFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        PurchaseManager.getInstance().cancelPurchase();
    }
}
