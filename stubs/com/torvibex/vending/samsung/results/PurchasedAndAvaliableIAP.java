/*
 * Stands in for the Samsung in-app purchase helper library (its helper/results/listeners/vo
 * classes) that com.torvibex.vending.samsung.* wraps. Written from the app's calls; the stand-in
 * store answers unpaid: nothing is owned, nothing is for sale, no payment completes.
 */
package com.torvibex.vending.samsung.results;

import com.torvibex.vending.samsung.helper.Billing;

import java.util.Collection;

public class PurchasedAndAvaliableIAP extends BaseResult {
    public final AvaliableResult avaliableResult;

    public PurchasedAndAvaliableIAP(Billing.Error error, Collection avaliable) {
        super(error);
        avaliableResult = new AvaliableResult(avaliable);
    }

    /** avaliable holds BaseVO items for sale. */
    public static class AvaliableResult {
        public final Collection avaliable;

        AvaliableResult(Collection avaliable) {
            this.avaliable = avaliable;
        }
    }
}
