/*
 * Serves as the listener showProgress sets on the restore progress dialog; cancelling that dialog
 * calls the shared AccountSyncManager's cancel().
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class RestoreCancelListener implements DialogInterface.OnCancelListener {
    final PurchaseRestorer restorer;

    RestoreCancelListener(PurchaseRestorer restorer) {
        this.restorer = restorer;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AccountSyncManager.getInstance().cancel();
    }
}
