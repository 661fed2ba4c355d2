/*
 * Stands in for the Samsung in-app purchase helper library (its helper/results/listeners/vo
 * classes) that com.torvibex.vending.samsung.* wraps. Written from the app's calls; the stand-in
 * store answers unpaid: nothing is owned, nothing is for sale, no payment completes.
 */
package com.torvibex.vending.samsung.results;

import com.torvibex.vending.samsung.helper.Billing;
import com.torvibex.vending.samsung.vo.BaseVO;

public class BuyResult extends BaseResult {
    public final BaseVO purchase;
    public final BaseVO buy;

    public BuyResult(Billing.Error error, BaseVO purchase, BaseVO buy) {
        super(error);
        this.purchase = purchase;
        this.buy = buy;
    }
}
