/*
 * Restores purchases through the Billing helper. startRestore shows progress unless silent, then
 * asks Billing for purchased items in the app's in-app group, with SamsungPurchaseListener
 * receiving the answer. Activity results are forwarded to Billing. cancelRestore dismisses
 * progress, cancels any DrmChecker and disposes billing.
 */
package ru.dorvavik.container;

import android.accounts.Account;
import android.content.Intent;

import com.torvibex.ActionBarActivity;
import com.torvibex.vending.samsung.helper.Billing;
import com.torvibex.vending.samsung.results.listeners.IPurchasedIAP;
import com.evrivo.core.BuildMode;

final class SamsungRestorer extends PurchaseRestorer {
    private Billing billing;
    DrmChecker checker;

    SamsungRestorer(ActionBarActivity activity, boolean silent, Account[] accounts) {
        super(activity, silent, accounts);
        // The second argument depends on BuildMode: 1 unless the build is RELEASE, where it is 0.
        billing = new Billing(activity, BuildMode.current != BuildMode.RELEASE ? 1 : 0);
    }

    /**
     * Calls onStop and then onDestroy; it is called both by the listener on a response and by
     * cancelRestore.
     */
    final void disposeBilling() {
        billing.onStop();
        billing.onDestroy();
    }

    @Override
    protected final void startRestore() {
        if (!silent) {
            showProgress();
        }
        IPurchasedIAP listener = new SamsungPurchaseListener(this);
        billing.getPurchasedIAP(AppHelper.getInAppGroupId(), listener);
    }

    @Override
    protected final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return billing.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void cancelRestore() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (checker != null) {
            checker.cancel();
        }
        disposeBilling();
    }
}
