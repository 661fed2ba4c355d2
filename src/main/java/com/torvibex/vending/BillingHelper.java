/*
 * Talks to the Play Store in-app billing service, API version 3, to list owned in-app items and
 * fetch product details. It also builds intents that start PurchaseActivity. The constructor binds
 * the service on the UI thread. A one-shot latch is released when the connection arrives or
 * binding fails, and both queries wait on it before they read the shared billing field. Each query
 * catches its exceptions and returns a result that holds either an Error or a list, then unbinds
 * the service in its finally block. The response JSON is parsed into the PurchaseInfo and
 * ProductDetails value classes.
 */
package com.torvibex.vending;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingHelper {

    /**
     * The connection callbacks write this field on the main thread and the querying thread reads
     * it, hence volatile. Null means not connected.
     */
    private volatile IInAppBillingService billing = null;

    /**
     * Counted down once, on connection or on a refused bind. It is never reset, so later
     * disconnects do not make queries wait again.
     */
    private CountDownLatch latch = new CountDownLatch(1);

    public static Intent constructBillingIntent(Activity act, int action, ArrayList<String> param) {
        return new Intent(act.getApplicationContext(), PurchaseActivity.class)
                .putStringArrayListExtra("PURCHASE_INFO", param)
                .putExtra("BILLING_ACTION", action);
    }

    public static void performRequest(Activity act, int action, ArrayList<String> param) {
        Intent i = constructBillingIntent(act, action, param);
        // Using the action as the request code lets the caller's onActivityResult tell which
        // billing action finished.
        act.startActivityForResult(i, action);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After the service goes away the latch stays released, so a later query reports
            // SERVICE_UNAVAILABLE.
            billing = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billing = IInAppBillingService.Stub.asInterface(service);
            latch.countDown();
        }
    };
    private final Activity act;

    public BillingHelper(Activity ctx) {
        act = ctx;
        // runOnUiThread runs the bind at once when already on the UI thread and otherwise posts
        // it. A refused bind releases the latch, so queries stop waiting and report
        // SERVICE_UNAVAILABLE.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isBound = act.bindService(getServiceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
                if (!isBound) {
                    latch.countDown();
                }
            }
        });
    }

    public static Intent getServiceIntent() {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the intent explicit, which bindService requires on Android 5.0
        // and later.
        serviceIntent.setPackage("com.android.vending");
        return serviceIntent;
    }

    public static class PurchaseInfo implements Serializable {
        public final String orderId;
        public final String packageName;
        public final String productId;
        public final String purchaseTime;
        public final String purchaseState;
        public final String developerPayload;
        public final String purchaseToken;

        public PurchaseInfo(String orderId, String packageName, String productId, String purchaseTime, String purchaseState, String developerPayload, String purchaseToken) {
            this.orderId = orderId;
            this.packageName = packageName;
            this.productId = productId;
            this.purchaseTime = purchaseTime;
            this.purchaseState = purchaseState;
            this.developerPayload = developerPayload;
            this.purchaseToken = purchaseToken;
        }

        /**
         * getString throws JSONException when a key is absent. It also turns numbers into text, so
         * a numeric purchaseState of 0 becomes "0".
         */
        public static PurchaseInfo fromJSON(JSONObject json) throws JSONException {
            return new PurchaseInfo(
                    json.getString("orderId"),
                    json.getString("packageName"),
                    json.getString("productId"),
                    json.getString("purchaseTime"),
                    json.getString("purchaseState"),
                    json.getString("developerPayload"),
                    json.getString("purchaseToken")
            );
        }
    }

    /**
     * Each query shown returns exactly one of error and result as non-null.
     */
    public static class PurchasesResult {
        public final Error error;
        public final ArrayList<PurchaseInfo> result;

        public PurchasesResult(Error error, ArrayList<PurchaseInfo> result) {
            this.error = error;
            this.result = result;
        }
    }

    public PurchasesResult getPurchases() {
        try {
            // Blocks until the service connects or binding fails. The connection callback arrives
            // on the main thread, so waiting on that thread would never return.
            latch.await();
            if (billing == null) {
                return new PurchasesResult(Error.SERVICE_UNAVAILABLE, null);
            }
            ArrayList<PurchaseInfo> result = new ArrayList<>();
            String continuationToken = null;
            // Pages through owned items, repeating with each returned continuation token until
            // none comes back; pages of 100 and 30 items give 130 entries.
            do {
                Bundle b = billing.getPurchases(3, act.getPackageName(), "inapp", continuationToken);
                // Any non-zero response code ends the query with the mapped Error and discards the
                // entries already collected.
                if (b.getInt("RESPONSE_CODE") != 0) {
                    return new PurchasesResult(Error.valueOf(b.getInt("RESPONSE_CODE")), null);
                }
                for (String cur : b.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                    JSONObject json = new JSONObject(cur);
                    result.add(PurchaseInfo.fromJSON(json));
                }
                continuationToken = b.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuationToken != null);
            return new PurchasesResult(null, result);
        }
        catch (RemoteException e) {
            return new PurchasesResult(Error.REMOTE_EXCEPTION, null);
        }
        catch (Exception e) {
            return new PurchasesResult(Error.UNKNOWN, null);
        }
        finally {
            // Unbinding runs on every exit. Any exception from it is ignored, for example when the
            // service was never bound.
            try {
                act.unbindService(serviceConnection);
            }
            catch (Exception e1) {
            }
        }
    }

    public static class ProductDetails {
        public final String productId;
        public final String type;
        public final String price;
        /**
         * The price in currency units, derived from micros.
         */
        public final double priceAmount;
        public final String priceCurrencyCode;
        public final String title;
        public final String description;

        public ProductDetails(String productId, String type, String price, double priceAmount, String priceCurrencyCode, String title, String description) {
            this.productId = productId;
            this.type = type;
            this.price = price;
            this.priceAmount = priceAmount;
            this.priceCurrencyCode = priceCurrencyCode;
            this.title = title;
            this.description = description;
        }
    }

    public static class ProductsResult {
        public final Error error;
        public final ArrayList<ProductDetails> result;

        public ProductsResult(Error error, ArrayList<ProductDetails> result) {
            this.error = error;
            this.result = result;
        }
    }

    public ProductsResult getProductsDetails(ArrayList<String> products) {
        try {
            latch.await();
            if (billing == null) {
                return new ProductsResult(Error.SERVICE_UNAVAILABLE, null);
            }
            // Create an array of arrays, each inner lists 20 items
            ArrayList<String> al = products;
            // Splits the ids into lists of at most 20. For example, 45 ids give ceil(45/20.0) = 3
            // lists of 20, 20 and 5. An empty list sends no request and returns an empty result,
            // and a null list fails as UNKNOWN.
            int numOfRequests = (int) Math.ceil(al.size() / 20.0);
            ArrayList<ArrayList<String>> list20PerList = new ArrayList<>(numOfRequests);
            for (int i = 0; i < numOfRequests; i++) {
                ArrayList<String> tempList = new ArrayList<>(20);
                // The bound al.size() - i * 20 stops the last list at the remaining count; with 45
                // ids and i equal to 2 it allows 5 items.
                for (int j = 0; j < al.size() - i * 20 && j < 20; j++) {
                    tempList.add(al.get(i * 20 + j));
                }
                list20PerList.add(tempList);
            }
            // perform a request for every list of 20 prods
            ArrayList<ProductDetails> result = new ArrayList<>();
            for (int i = 0; i < numOfRequests; i++) {
                Bundle bundleToSend = new Bundle();
                bundleToSend.putStringArrayList("ITEM_ID_LIST", list20PerList.get(i));
                Bundle b = billing.getSkuDetails(3, act.getPackageName(), "inapp", bundleToSend);
                // A failed batch returns its Error and drops the details gathered from earlier
                // batches.
                if (b.getInt("RESPONSE_CODE") != 0) {
                    return new ProductsResult(Error.valueOf(b.getInt("RESPONSE_CODE")), null);
                }
                for (String product : b.getStringArrayList("DETAILS_LIST")) {
                    JSONObject json = new JSONObject(product);
                    // price_amount_micros is read as a long and divided by 1,000,000, so 1990000
                    // becomes 1.99.
                    result.add(new ProductDetails(
                                    json.getString("productId"),
                                    json.getString("type"),
                                    json.getString("price"),
                                    ((double) json.getLong("price_amount_micros")) / 1000000.0,
                                    json.getString("price_currency_code"),
                                    json.getString("title"),
                                    json.getString("description")
                            ));
                }
            }
            return new ProductsResult(null, result);
        }
        catch (RemoteException e) {
            return new ProductsResult(Error.REMOTE_EXCEPTION, null);
        }
        catch (Exception e) {
            return new ProductsResult(Error.UNKNOWN, null);
        }
        finally {
            try {
                act.unbindService(serviceConnection);
            }
            catch (Exception e1) {
            }
        }
    }

    /**
     * REMOTE_EXCEPTION and UNKNOWN come from local failures; the other values mirror billing
     * response codes.
     */
    public enum Error {
        USER_CANCELED, SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, DEVELOPER_ERROR, RESULT_ERROR, ALREADY_OWNED, NOT_OWNED, REMOTE_EXCEPTION, UNKNOWN;
        /**
         * Overloads the enum's name-based valueOf. Codes 1 to 8 map in order from USER_CANCELED to
         * NOT_OWNED, and 0 or any other code gives UNKNOWN, so callers test for 0 before calling.
         */
        public static Error valueOf(int respCode) {
            Error e;
            switch (respCode) {
                case 1:
                    e = USER_CANCELED;
                    break;
                case 2:
                    e = SERVICE_UNAVAILABLE;
                    break;
                case 3:
                    e = BILLING_UNAVAILABLE;
                    break;
                case 4:
                    e = ITEM_UNAVAILABLE;
                    break;
                case 5:
                    e = DEVELOPER_ERROR;
                    break;
                case 6:
                    e = RESULT_ERROR;
                    break;
                case 7:
                    e = ALREADY_OWNED;
                    break;
                case 8:
                    e = NOT_OWNED;
                    break;
                default:
                    e = UNKNOWN;
            }
            return e;
        }
    }
}
