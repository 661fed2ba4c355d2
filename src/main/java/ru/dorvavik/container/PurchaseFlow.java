package ru.dorvavik.container;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Pair;

import com.torvibex.ActionBarActivity;
import com.torvibex.vending.BillingHelper;

abstract class PurchaseFlow {

    final ActionBarActivity activity;

    final DictionaryProduct purchaseItem;

    boolean cancelled;

    ProgressDialog dialog;

    PurchaseFlow(ActionBarActivity activity, DictionaryProduct purchaseItem) {
        this.activity = activity;
        this.purchaseItem = purchaseItem;
    }

    /**
     * will be called after this flow is set as current
     */
    protected abstract void launchPurchase();

    /**
     * Clears this flow as the current one and reports the result unless the flow was cancelled.
     */
    protected final void handleResult(Pair<ResultType, ?> result, BillingHelper.PurchaseInfo purchaseInfo) {
        PurchaseManager mgr = PurchaseManager.getInstance();
        if (mgr.currentFlow == this) {
            mgr.currentFlow = null;
        }
        if (!cancelled) {
            switch (result.first) {
                case SUCCESS:
                    PurchaseManager.getInstance();
                    PurchaseManager.notifyPurchased(activity, purchaseItem, (String) result.second, purchaseInfo);
                    break;
                case ERROR:
                    DialogUtils.showAlert(activity, (String) result.second, null);
                    break;
                case CANCELED:
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * @param requestCode the integer request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode  the integer result code returned by the child activity through its setResult().
     * @param data        an Intent, which can return result data to the caller (various data can be
     *                    attached to Intent "extras").
     * @return true to be interpreted as result of this flow
     */
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Releases what this flow holds; called when the flow is cancelled.
     */
    protected abstract void dispose();
}
