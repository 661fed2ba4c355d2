/*
 * Sends Google Analytics hits for screen views, plain events, commerce steps and in-app purchase
 * events. The constructor creates up to two trackers from XML resources that it finds by name. If
 * a resource is missing, that tracker stays null and every method skips it without error. A
 * campaign URL stored by setCampaignUrl is attached to later product, commerce and purchase hits,
 * but not to plain screen views or logEvent hits. Purchase hits go to both trackers and all other
 * hits go only to the app tracker. Every sender holds this instance's lock while it uses the
 * shared tracker state; trackPurchase takes it only inside logPurchase.
 */
package com.evrivo.analytics.tracking;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.torvibex.vending.BillingHelper;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.PriceDiscount;

public final class AnalyticsTracker {
	
	private Tracker appTracker;
	private Tracker purchasesTracker;
	private String campaignUrl;
	
	public AnalyticsTracker(Application context) {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
		
		// getIdentifier returns 0 when the app package has no XML resource of that name, and the
		// tracker is then left null.
		final int appTrackerId = context.getResources().getIdentifier(TrackerType.APP.resourceName, "xml", context.getPackageName());
		appTracker = appTrackerId > 0 ? analytics.newTracker(appTrackerId) : null;
		
		final int ecommerceTrackerId = context.getResources().getIdentifier(TrackerType.PURCHASES.resourceName, "xml", context.getPackageName());
		purchasesTracker = ecommerceTrackerId > 0 ? analytics.newTracker(ecommerceTrackerId) : null;
		
		// Automatic activity reports are turned on only when the app tracker exists and the device
		// runs API 14 or higher.
		if (appTracker != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			analytics.enableAutoActivityReports(context);
		}
	}
	
	/**
	 * Stores the URI as text. Passing null clears it, and later hits then carry no campaign
	 * parameters.
	 */
	public final synchronized void setCampaignUrl(Uri campaignUri) {
		campaignUrl = campaignUri == null ? null : campaignUri.toString();
	}
	
	public final synchronized void sendMigrationHit(ProductItem item) {
		if (appTracker != null) {
			Product product = new Product()
					.setId(item.productId)
					.setName(item.name)
					.setCategory("Migration")
					.setBrand(item.brand)
					.setQuantity(1);
			HitBuilders.EventBuilder hit = new HitBuilders.EventBuilder().addProduct(product);
			if (!TextUtils.isEmpty(campaignUrl)) {
				hit.setCampaignParamsFromUrl(campaignUrl);
			}
			appTracker.send(hit.build());
		}
	}
	
	/**
	 * Takes the price and currency from the dictionary's base price and the order id from the
	 * purchase record. It then reports the purchase state as the transaction type, so a state of
	 * "0" becomes a "purchase" action.
	 */
	public final void trackPurchase(DictionaryProduct dictionary, BillingHelper.PurchaseInfo purchaseInfo) {
		ProductItem item = new ProductItem(dictionary);
		PriceDiscount price = PremiumUtils.getPriceDiscount(dictionary);
		item.price = price.basePrice.amount;
		item.currencyCode = price.basePrice.currency;
		item.transactionId = purchaseInfo.orderId;
		logPurchase(item, purchaseInfo.purchaseState);
	}
	
	/**
	 * Sends the same purchase hit to both trackers under this instance's lock; a null tracker is
	 * skipped.
	 */
	private synchronized void logPurchase(ProductItem item, String transactionType) {
		sendPurchaseHit(appTracker, item, transactionType);
		sendPurchaseHit(purchasesTracker, item, transactionType);
		Log.e("GA", "purchase " + item.productId + " for " + item.price + " " + item.currencyCode);
	}
	
	private void sendPurchaseHit(Tracker tracker, ProductItem item, String transactionType) {
		if (tracker != null) {
			Product product = new Product()
					.setId(item.productId)
					.setName(item.name)
					.setCategory("IAP")
					.setBrand(item.brand)
					.setQuantity(1);
			// Prices of 0.1 or less are left off the product, so 0.0 is sent without a price while
			// 0.99 is included.
			if (item.price > 0.1) {
				product.setPrice(item.price);
			}
			HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().addProduct(product);
			String productAction = null;
			// A switch on a String throws NullPointerException for null, so the type must be
			// non-null. Any value other than "0", "1" or "2" sends the hit with no product action.
			switch (transactionType) {
			case "0":
				productAction = "purchase";
				break;
			case "1":
				productAction = "remove";
				break;
			case "2":
				productAction = "refund";
				break;
			}
			if (!TextUtils.isEmpty(productAction)) {
				ProductAction action = new ProductAction(productAction).setTransactionId(item.transactionId);
				builder.setProductAction(action);
			}
			if (!TextUtils.isEmpty(campaignUrl)) {
				builder.setCampaignParamsFromUrl(campaignUrl);
			}
			if (!TextUtils.isEmpty(item.currencyCode)) {
				// Tracker.set keeps the currency on the tracker, so later hits from the same
				// tracker also carry it until it is set again.
				tracker.set("&cu", item.currencyCode);
			}
			tracker.send(builder.build());
		}
	}
	
	public final synchronized void sendSerialCodeHit(ProductItem item) {
		if (appTracker != null) {
			Product product = new Product()
					.setId(item.productId)
					.setName(item.name)
					.setCategory("Serial Code")
					.setBrand(item.brand)
					.setCouponCode(item.couponCode)
					.setQuantity(1);
			HitBuilders.EventBuilder hit = new HitBuilders.EventBuilder().addProduct(product);
			if (!TextUtils.isEmpty(campaignUrl)) {
				hit.setCampaignParamsFromUrl(campaignUrl);
			}
			appTracker.send(hit.build());
		}
	}
	
	/**
	 * Passing a null action makes the event label fall back to the product id and plain name.
	 */
	public final synchronized void trackCheckout(ProductItem item, CommerceAction position) {
		sendCommerceHit(item, position, null);
	}
	
	public final synchronized void sendCommerceHit(ProductItem item, CommerceAction position, String action) {
		if (appTracker != null) {
			// The event action is the position's text, and the checkout step comes from the
			// position. When no action is given, the label is the product id plus the name with
			// its markup stripped by Html.fromHtml. For example, id X1 with name <b>Pro</b> gives
			// "X1, Pro".
			HitBuilders.EventBuilder hit = new HitBuilders.EventBuilder()
					.setCategory("Commerce")
					.setAction(position.toString())
					.setLabel(action == null ? String.format("%s, %s", item.productId, Html.fromHtml(item.name).toString()) : action)
					.setProductAction(new ProductAction(position.productAction).setCheckoutStep(position.checkoutStep))
					.addProduct(new Product()
							.setId(item.productId)
							.setName(item.name)
							.setBrand(item.brand)
							.setQuantity(1));
			if (!TextUtils.isEmpty(campaignUrl)) {
				hit.setCampaignParamsFromUrl(campaignUrl);
			}
			appTracker.send(hit.build());
		}
	}
	
	public final synchronized void sendScreenView(String screenName) {
		if (appTracker != null) {
			// The screen name stays set on the tracker, so later hits from it also report this
			// screen.
			appTracker.setScreenName(screenName);
			appTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
	
	public final synchronized void sendScreenViewWithProduct(String screenName, ProductItem product, CommerceAction position) {
		if (appTracker != null) {
			appTracker.setScreenName(screenName);
			// Only the position's product action is used here; its checkout step is not sent.
			HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
					.setProductAction(new ProductAction(position.productAction))
					.addProduct(new Product()
							.setId(product.productId)
							.setName(product.name)
							.setBrand(product.brand)
							.setQuantity(1));
			if (!TextUtils.isEmpty(campaignUrl)) {
				builder.setCampaignParamsFromUrl(campaignUrl);
			}
			appTracker.send(builder.build());
		}
	}
	
	public final synchronized void logEvent(String action, String label) {
		if (appTracker != null) {
			HitBuilders.EventBuilder hit = new HitBuilders.EventBuilder()
					.setCategory("Action")
					.setAction(action);
			// A null or empty label is left off the event.
			if (!TextUtils.isEmpty(label)) {
				hit.setLabel(label);
			}
			appTracker.send(hit.build());
		}
	}
}
