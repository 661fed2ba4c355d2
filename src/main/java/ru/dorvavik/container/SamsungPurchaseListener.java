/*
 * Receives the Billing helper's purchased-items response for SamsungRestorer. It disposes billing
 * first and maps errors to CANCELED or ERROR. Otherwise it builds a results map holding "in_app"
 * and, where needed, a "refund" list. Each in-app catalog product missing from the response is
 * reset and added to that refund list. It then starts a DrmChecker whose SamsungResultHandler
 * finishes the restore.
 */
package ru.dorvavik.container;

import android.util.Pair;

import com.torvibex.vending.BillingHelper;
import com.torvibex.vending.samsung.helper.Billing;
import com.torvibex.vending.samsung.results.PurchasedIAP;
import com.torvibex.vending.samsung.results.listeners.IPurchasedIAP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class SamsungPurchaseListener implements IPurchasedIAP {
    final SamsungRestorer owner;

    SamsungPurchaseListener(SamsungRestorer restorer) {
        owner = restorer;
    }

    @Override
    public final void purchasedIAP(PurchasedIAP response) {
        // Billing is disposed before either branch, so it is released on both the error and the
        // success paths.
        owner.disposeBilling();
        if (response.error != null) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            // Authentication the user cancelled is reported as CANCELED, which onRestoreResult
            // ignores; other errors carry their mapped message.
            if (Billing.Error.AUTHENTICATION_CANCELED == response.error) {
                owner.onRestoreResult(new Pair(ResultType.CANCELED, ResultType.CANCELED));
            } else {
                owner.onRestoreResult(new Pair(ResultType.ERROR, owner.activity.getString(BillingUtils.getErrorMessageId(response.error))));
            }
            return;
        }
        HashMap<String, Object> results = new HashMap<String, Object>(1);

        ArrayList<BillingHelper.PurchaseInfo> purchaseInfos = BillingUtils.toPurchaseInfos(response.purchased);
        results.put("in_app", new BillingHelper.PurchasesResult(null, purchaseInfos));

        for (DictionaryProduct product : CatalogConfig.getInstance().getProducts()) {
            // Only IN_APP-type products are reconciled. For example, if catalog product X is
            // IN_APP and no returned productId equals X.code, X is reset and queued under
            // "refund".
            if (PremiumUtils.IN_APP == PremiumUtils.typeOf(product)) {
                boolean purchased = false;
                for (BillingHelper.PurchaseInfo purchaseInfo : purchaseInfos) {
                    if (product.code.equals(purchaseInfo.productId)) {
                        purchased = true;
                        break;
                    }
                }
                if (!purchased) {
                    PremiumUtils.resetPurchase(product);
                    //noinspection unchecked
                    ArrayList<DictionaryProduct> refundedProductQueue = (ArrayList<DictionaryProduct>) results.get("refund");
                    if (refundedProductQueue == null) {
                        refundedProductQueue = new ArrayList<DictionaryProduct>();
                        results.put("refund", refundedProductQueue);
                    }
                    refundedProductQueue.add(product);
                }
            }
        }
        DrmResultCallback handler = new SamsungResultHandler(this, results);
        owner.checker = new DrmChecker(owner.activity.getApplicationContext(), handler);
        // No "migration" key is set on this path, so start receives null and skips migrations.
        owner.checker.start((BillingHelper.PurchasesResult) results.get("in_app"), (HashSet) results.get("migration"));
    }
}
