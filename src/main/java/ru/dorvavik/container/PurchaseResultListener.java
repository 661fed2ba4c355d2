/*
 * Receives the list of purchasable items for a purchase flow, finds the billing item id that
 * matches the product being bought, and starts the buy with a BuyCompleteListener for that id.
 * Failures before the buy release the flow and dismiss its dialog here. handleResult turns a
 * billing error into a result type and message for the flow, and BuyCompleteListener uses the same
 * mapping for errors from the buy itself.
 */
package ru.dorvavik.container;

import android.util.Pair;

import com.torvibex.vending.samsung.helper.Billing;
import com.torvibex.vending.samsung.results.BaseResult;
import com.torvibex.vending.samsung.results.PurchasedAndAvaliableIAP;
import com.torvibex.vending.samsung.results.listeners.IPurchasedAndAvaliableIAP;

final class PurchaseResultListener implements IPurchasedAndAvaliableIAP
{
    final SamsungPurchaseFlow flow;

    PurchaseResultListener(SamsungPurchaseFlow flow)
    {
        this.flow = flow;
    }

    @Override
    public final void purchasedAndAvaliableIAP(PurchasedAndAvaliableIAP result)
    {
        if (result.error != null) {
            flow.release();
            flow.dialog.dismiss();
            handleResult(new BaseResult(result.error));
            return;
        }

        // Only OEM items are matched against the product code; finding no match ends the flow with
        // a product-does-not-exist error.
        final String itemId = BillingUtils.findItemId(
                BillingUtils.filterOemItems(result.avaliableResult.avaliable), flow.purchaseItem.code);

        if (itemId == null) {
            flow.release();
            flow.dialog.dismiss();
            handleResult(new BaseResult(Billing.Error.PRODUCT_DOES_NOT_EXIST));
            return;
        }

        // The flow is not released here; BuyCompleteListener releases it when the buy completes.
        flow.samsungBilling.buy(AppHelper.getInAppGroupId(), itemId,
                new BuyCompleteListener(this, itemId));
    }

    /**
     * Both cancel errors map to CANCELED, an item already owned counts as SUCCESS with its own
     * message, and any other error becomes ERROR with the message BillingUtils picks for it.
     */
    public final void handleResult(BaseResult result)
    {
        if (result.error == Billing.Error.AUTHENTICATION_CANCELED ||
                result.error == Billing.Error.PAYMENT_CANCELLED) {
            flow.handleResult(new Pair(ResultType.CANCELED, ResultType.CANCELED), null);
        } else if (result.error == Billing.Error.ALREADY_PURCHASED) {
            flow.handleResult(new Pair(
                    ResultType.SUCCESS,
                    flow.activity.getString(R.string.iap_error_already_purchased)), null);
        } else {
            flow.handleResult(new Pair(ResultType.ERROR,
                    flow.activity.getString(BillingUtils.getErrorMessageId(result.error))), null);
        }
    }
}
