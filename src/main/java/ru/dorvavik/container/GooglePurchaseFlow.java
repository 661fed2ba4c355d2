/*
 * Runs a purchase through BillingHelper. launchPurchase sends a request for the single product
 * code under request code 666, and handleActivityResult later picks up the result carrying that
 * code. It turns the result Intent into a status Pair plus optional purchase details and passes
 * both to the base class handleResult, which grants and reports success, shows an error alert or
 * does nothing on cancel. Nothing is held between the two calls, so dispose has nothing to
 * release.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import com.torvibex.ActionBarActivity;
import com.torvibex.vending.BillingHelper;

import java.util.ArrayList;

final class GooglePurchaseFlow extends PurchaseFlow {

    GooglePurchaseFlow(ActionBarActivity activity, DictionaryProduct purchaseItem) {
        super(activity, purchaseItem);
    }

    @Override
    protected final void launchPurchase() {
        // The request takes a list, sized 1 because only this product's code goes in.
        final ArrayList<String> productId = new ArrayList<String>(1);
        productId.add(purchaseItem.code);
        BillingHelper.performRequest(activity, 666, productId);
    }

    @Override
    protected final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are not this flow's; false lets the caller treat them
        // as unhandled.
        if (requestCode != 666) {
            return false;
        }

        // Purchase details are read whenever present, even on failure, and stay null otherwise;
        // handleResult uses them only on success.
        BillingHelper.PurchaseInfo purchaseInfo = null;
        if (data != null && data.hasExtra("INAPP_PURCHASE_DATA")) {
            purchaseInfo = (BillingHelper.PurchaseInfo) data.getSerializableExtra("INAPP_PURCHASE_DATA");
        }

        // RESULT_OK decides success regardless of any BILLING_RESULT extra; otherwise that extra
        // picks the message, and without it a generic error is shown.
        if (resultCode == Activity.RESULT_OK) {
            handleResult(new Pair<ResultType, String>(ResultType.SUCCESS,
                    activity.getString(R.string.in_app_buy_successfull)), purchaseInfo);
        } else if (data != null && data.hasExtra("BILLING_RESULT")) {
            final BillingHelper.Error billingErr = (BillingHelper.Error) data.getSerializableExtra("BILLING_RESULT");
            switch (billingErr) {
                case USER_CANCELED:
                    // handleResult never reads the second value for CANCELED, so no message string
                    // is built.
                    handleResult(new Pair<ResultType, ResultType>(ResultType.CANCELED, ResultType.CANCELED), purchaseInfo);
                    break;
                // An item already owned still counts as success, so premium is granted, with its
                // own message.
                case ALREADY_OWNED:
                    handleResult(new Pair<ResultType, String>(ResultType.SUCCESS,
                            activity.getString(R.string.in_app_buy_allready_owned)), purchaseInfo);
                    break;
                case ITEM_UNAVAILABLE:
                    handleResult(new Pair<ResultType, String>(ResultType.ERROR,
                            activity.getString(R.string.in_app_buy_item_unavailable)), purchaseInfo);
                    break;
                default:
                    handleResult(new Pair<ResultType, String>(ResultType.ERROR,
                            activity.getString(R.string.in_app_buy_error)), purchaseInfo);
                    break;
            }
        } else {
            handleResult(new Pair<ResultType, String>(ResultType.ERROR,
                    activity.getString(R.string.in_app_buy_error)), purchaseInfo);
        }
        // Every result with request code 666 is consumed here, whatever its outcome.
        return true;
    }

    @Override
    protected final void dispose() {
    }
}
