/*
 * Completes a purchase once the billing library reports the buy result for one item id. It frees
 * the purchase flow and closes its dialog first. It then sends errors through the owning
 * PurchaseResultListener's error mapping. Success, with a localized message, is reported only when
 * both the purchase record and the buy record carry the requested id.
 */
package ru.dorvavik.container;

import android.util.Pair;

import com.torvibex.vending.samsung.helper.Billing;
import com.torvibex.vending.samsung.results.BaseResult;
import com.torvibex.vending.samsung.results.BuyResult;
import com.torvibex.vending.samsung.results.listeners.IBuyComplete;

final class BuyCompleteListener implements IBuyComplete
{
    final PurchaseResultListener listener;
    final String itemId;

    BuyCompleteListener(PurchaseResultListener listener, String itemId)
    {
        this.listener = listener;
        this.itemId = itemId;
    }

    @Override
    public final void buyComplete(BuyResult tmp)
    {
        // Release and dismiss run before any branch, so every outcome leaves the flow freed and
        // the dialog closed.
        listener.flow.release();
        listener.flow.dialog.dismiss();
        if (tmp.error != null) {
            listener.handleResult(tmp);
        } else if (tmp.purchase.getItemId().equals(itemId) &&
                tmp.buy.getItemId().equals(itemId)) {
            listener.flow.handleResult(
                    new Pair(ResultType.SUCCESS,
                            listener.flow.activity.getString(R.string.in_app_buy_successfull)), null);
        } else {
            // A result that has no error but carries a different item id lands here and is
            // reported as an undefined error.
            listener.handleResult(new BaseResult(Billing.Error.UNDEFINED));
        }
    }
}
