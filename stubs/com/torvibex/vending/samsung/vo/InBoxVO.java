/*
 * Stands in for the Samsung in-app purchase helper library (its helper/results/listeners/vo
 * classes) that com.torvibex.vending.samsung.* wraps. Written from the app's calls; the stand-in
 * store answers unpaid: nothing is owned, nothing is for sale, no payment completes.
 */
package com.torvibex.vending.samsung.vo;

/** A purchased item. */
public class InBoxVO extends BaseVO {
    private final String paymentId;
    private final String purchaseDate;

    public InBoxVO(String itemId, String reserved1, String reserved2, String paymentId, String purchaseDate) {
        super(itemId, reserved1, reserved2);
        this.paymentId = paymentId;
        this.purchaseDate = purchaseDate;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }
}
