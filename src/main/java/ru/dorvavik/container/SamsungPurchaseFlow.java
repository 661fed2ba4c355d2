/*
 * Runs a purchase through the Samsung Billing helper while a cancelable progress dialog is shown.
 * launchPurchase shows the dialog and asks the helper for purchased and available items of the
 * app's in-app group, with results going to PurchaseResultListener; activity results are forwarded
 * to the helper. Cancelling the dialog reaches dispose through PurchaseManager, which stops and
 * destroys the helper and closes the dialog.
 */
package ru.dorvavik.container;

import android.app.ProgressDialog;
import android.content.Intent;

import com.torvibex.ActionBarActivity;
import com.torvibex.vending.samsung.helper.Billing;
import com.evrivo.core.BuildMode;

final class SamsungPurchaseFlow extends PurchaseFlow {

    Billing samsungBilling;

    SamsungPurchaseFlow(ActionBarActivity activity, DictionaryProduct purchaseItem) {
        super(activity, purchaseItem);
        // The second argument is 1 in any non-release build mode and 0 in release.
        samsungBilling = new Billing(activity, BuildMode.current != BuildMode.RELEASE ? 1 : 0);
    }

    void release() {
        samsungBilling.onStop();
        samsungBilling.onDestroy();
    }

    @Override
    protected final void launchPurchase() {
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.iap_in_progress));
        dialog.setCancelable(true);
        // The back key cancels the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new PurchaseCancelListener(this));
        dialog.show();

        samsungBilling.getPurchasedAndAvailableIAP(AppHelper.getInAppGroupId(), new PurchaseResultListener(this));
    }

    @Override
    protected final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return samsungBilling.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void dispose() {
        release();
        // The dialog may already be closed, as when the user cancelled it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
