package com.evrivo.analytics.tracking;

/**
 * Steps of the way to a purchase that the tracker reports as ecommerce product actions.
 */
public enum CommerceAction {
	DEMO("detail", 1),
	PROMO("detail", 1),
	SHOW_DESCRIPTION("detail", 2),
	GO_TO_BUY("checkout", 3);

	final String productAction;
	final int checkoutStep;

	CommerceAction(String productAction, int checkoutStep) {
		this.productAction = productAction;
		this.checkoutStep = checkoutStep;
	}
}
