/*
 * Stands in for the Samsung in-app purchase helper library (its helper/results/listeners/vo
 * classes) that com.torvibex.vending.samsung.* wraps. Written from the app's calls; the stand-in
 * store answers unpaid: nothing is owned, nothing is for sale, no payment completes.
 */
package com.torvibex.vending.samsung.results;

import com.torvibex.vending.samsung.helper.Billing;

import java.util.Collection;

/** purchased holds InBoxVO items. */
public class PurchasedIAP extends BaseResult {
    public final Collection purchased;

    public PurchasedIAP(Billing.Error error, Collection purchased) {
        super(error);
        this.purchased = purchased;
    }
}
