/*
 * Runnable used while offline: when connectivity returns, it calls IvsManager.addPendingPurchase
 * with the same application and purchase.
 */
package ru.dorvavik.container.ivs;

import android.app.Application;

import com.torvibex.component.ivs.model.Purchase;

final class RegisterPurchaseTask implements Runnable {

    final Application application;

    final Purchase purchase;

    RegisterPurchaseTask(Application application, Purchase purchase) {
        this.application = application;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        IvsManager.addPendingPurchase(application, purchase);
    }
}
