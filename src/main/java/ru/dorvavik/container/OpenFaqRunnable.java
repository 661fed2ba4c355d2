/*
 * Opens RestorePurchasesFAQActivity from the restorer's activity, passing that activity's mode as
 * extra "w"; it serves as the FAQ action of the empty-result dialog.
 */
package ru.dorvavik.container;

import android.content.Intent;

import ru.dorvavik.container.restorepurchasesfaq.RestorePurchasesFAQActivity;

final class OpenFaqRunnable implements Runnable {
    final PurchaseRestorer restorer;

    OpenFaqRunnable(PurchaseRestorer restorer) {
        this.restorer = restorer;
    }

    @Override
    public final void run() {
        Intent web = new Intent(restorer.activity, RestorePurchasesFAQActivity.class).putExtra("w", restorer.activity.getActivityMode());
        restorer.activity.startActivity(web);
    }
}
