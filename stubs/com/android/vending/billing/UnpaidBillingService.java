/*
 * Stands in for the billing service of the Google Play store app (what binding the
 * "com.android.vending.billing.InAppBillingService.BIND" intent reaches). It answers unpaid:
 * nothing is owned and no purchase can complete (BILLING_UNAVAILABLE). It lists the prices of a
 * few products from its own small table. The host (a test or the start example) hands it to
 * bindService, e.g. with Robolectric's setComponentNameAndServiceForBindServiceForIntent.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UnpaidBillingService extends IInAppBillingService.Stub {
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /** The products this store lists, with their prices: id, price as shown, amount in micros, currency. */
    private static final Object[][] LISTED = {
            {"deen_sample", "\u20ac4.99", 4990000L, "EUR"},
            {"deen_sample_dl", "\u20ac2.49", 2490000L, "EUR"},
    };

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        // Details of the asked products that this store lists; the others are left out.
        ArrayList<String> details = new ArrayList<String>();
        ArrayList<String> asked = skusBundle.getStringArrayList("ITEM_ID_LIST");
        for (Object[] product : LISTED) {
            if (asked != null && asked.contains(product[0])) {
                try {
                    details.add(new JSONObject().put("productId", product[0]).put("type", type)
                            .put("price", product[1]).put("price_amount_micros", product[2])
                            .put("price_currency_code", product[3]).put("title", product[0])
                            .put("description", "").toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        return result;
    }
}
