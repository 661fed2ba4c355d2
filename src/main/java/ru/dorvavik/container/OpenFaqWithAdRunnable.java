/*
 * Launches the same FAQ activity as OpenFaqRunnable, with a boolean extra "gmob" set to true;
 * PurchaseRestorer runs it from the success dialog's neutral button.
 */
package ru.dorvavik.container;

import android.content.Intent;

import ru.dorvavik.container.restorepurchasesfaq.RestorePurchasesFAQActivity;

final class OpenFaqWithAdRunnable implements Runnable {
    final PurchaseRestorer restorer;

    OpenFaqWithAdRunnable(PurchaseRestorer restorer) {
        this.restorer = restorer;
    }

    @Override
    public final void run() {
        Intent web = new Intent(restorer.activity, RestorePurchasesFAQActivity.class)
                .putExtra("w", restorer.activity.getActivityMode()).putExtra("gmob", true);
        restorer.activity.startActivity(web);
    }
}
