/*
 * Stands in for the Samsung in-app purchase helper library (its helper/results/listeners/vo
 * classes) that com.torvibex.vending.samsung.* wraps. Written from the app's calls; the stand-in
 * store answers unpaid: nothing is owned, nothing is for sale, no payment completes.
 */
package com.torvibex.vending.samsung.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torvibex.vending.samsung.results.BuyResult;
import com.torvibex.vending.samsung.results.PurchasedAndAvaliableIAP;
import com.torvibex.vending.samsung.results.PurchasedIAP;
import com.torvibex.vending.samsung.results.listeners.IBuyComplete;
import com.torvibex.vending.samsung.results.listeners.IPurchasedAndAvaliableIAP;
import com.torvibex.vending.samsung.results.listeners.IPurchasedIAP;

import java.util.ArrayList;

public class Billing {

    public enum Error {
        ALREADY_PURCHASED, AUTHENTICATION_CANCELED, AUTHENTICATION_UNDEFINED, BIND_FAIL,
        GET_AVALIABLE_FAIL, GET_PURCHASED_FAIL, INIT_IAP_FAIL, INVALID_IAP_PACKAGE,
        NOTFOUND_IAP_PACKAGE, PAYMENT_CANCELLED, PAYMENT_FAILED, PAYMENT_NO_DATA_IAP,
        PAYMENT_VERIFY_FAILED, PRODUCT_DOES_NOT_EXIST, UNDEFINED, UPDATE_IAP_PACKAGE
    }

    // Answers arrive later on the main thread, as from the store app.
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    /** mode: 1 = test payments, 0 = real ones. */
    public Billing(Activity activity, int mode) {
    }

    public void getPurchasedIAP(String groupId, final IPurchasedIAP listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.purchasedIAP(new PurchasedIAP(null, new ArrayList()));
            }
        });
    }

    public void getPurchasedAndAvailableIAP(String groupId, final IPurchasedAndAvaliableIAP listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.purchasedAndAvaliableIAP(new PurchasedAndAvaliableIAP(null, new ArrayList()));
            }
        });
    }

    public void buy(String groupId, String itemId, final IBuyComplete listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.buyComplete(new BuyResult(Error.PAYMENT_FAILED, null, null));
            }
        });
    }

    /** No store screen is ever started, so no result belongs to this helper. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onStop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        disposed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(Runnable answer) {
        if (!disposed) {
            handler.post(answer);
        }
    }
}
