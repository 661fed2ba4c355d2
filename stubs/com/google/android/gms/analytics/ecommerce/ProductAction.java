// Stand-in for the Google Analytics ecommerce product action: holds the fields the tracker sets.
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {
    private final String action;
    private int checkoutStep;
    private String transactionId;

    public ProductAction(String action) {
        this.action = action;
    }

    public ProductAction setCheckoutStep(int step) {
        checkoutStep = step;
        return this;
    }

    public ProductAction setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    @Override
    public String toString() {
        // Joins step and id into one text; the real library keeps separate fields.
        return action + (checkoutStep > 0 ? ":" + checkoutStep : "") + (transactionId != null ? ":" + transactionId : "");
    }
}
