/*
 * Runs one in-app purchase against the store's billing service and reports the outcome to the
 * caller. onCreate binds the service; onServiceConnected asks for a buy intent for the first
 * product id and starts the store's screen; onActivityResult turns its reply into a result. The
 * flags bound and requested carry state between these callbacks: bound tells onDestroy to unbind,
 * and requested, which survives a restart, stops a second bind and a second purchase.
 */
package com.torvibex.vending;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's buy screen for BillingHelper.performRequest: buys the first product id of
 * PURCHASE_INFO. Returns RESULT_OK with INAPP_PURCHASE_DATA (a BillingHelper.PurchaseInfo) when the
 * store completed the purchase, otherwise RESULT_CANCELED with BILLING_RESULT (a
 * BillingHelper.Error).
 */
public class PurchaseActivity extends Activity implements ServiceConnection {

    /**
     * Lets onActivityResult tell the store's reply from any other result.
     */
    private static final int REQUEST_BUY = 1001;

    private boolean bound;
    private boolean requested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the store's own screen is already under way; its result arrives here.
        requested = savedInstanceState != null && savedInstanceState.getBoolean("requested");
        if (!requested) {
            // bindService returns false when no billing service can be bound; bound records
            // success so that onDestroy unbinds only a real binding.
            bound = bindService(BillingHelper.getServiceIntent(), this, Context.BIND_AUTO_CREATE);
            if (!bound) {
                finishWith(BillingHelper.Error.BILLING_UNAVAILABLE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("requested", requested);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        IInAppBillingService billing = IInAppBillingService.Stub.asInterface(service);
        ArrayList<String> products = getIntent().getStringArrayListExtra("PURCHASE_INFO");
        // A null binder means SERVICE_UNAVAILABLE; a missing or empty product list means
        // DEVELOPER_ERROR.
        if (billing == null || products == null || products.isEmpty()) {
            finishWith(billing == null ? BillingHelper.Error.SERVICE_UNAVAILABLE : BillingHelper.Error.DEVELOPER_ERROR);
            return;
        }
        try {
            // Billing API version 3, item type "inapp", no developer payload; only the first
            // product id in the list is bought.
            Bundle buy = billing.getBuyIntent(3, getPackageName(), products.get(0), "inapp", null);
            int code = buy.getInt("RESPONSE_CODE");
            PendingIntent pending = buy.getParcelable("BUY_INTENT");
            // A non-zero store code maps through Error.valueOf; code 0 without a pending intent
            // becomes UNKNOWN.
            if (code != 0 || pending == null) {
                finishWith(code != 0 ? BillingHelper.Error.valueOf(code) : BillingHelper.Error.UNKNOWN);
                return;
            }
            // Set before the store's screen starts, so a disconnect or a restart during the
            // purchase no longer finishes the screen or binds again.
            requested = true;
            startIntentSenderForResult(pending.getIntentSender(), REQUEST_BUY, new Intent(), 0, 0, 0);
        } catch (RemoteException e) {
            finishWith(BillingHelper.Error.REMOTE_EXCEPTION);
        } catch (IntentSender.SendIntentException e) {
            finishWith(BillingHelper.Error.UNKNOWN);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (!requested) {
            finishWith(BillingHelper.Error.SERVICE_UNAVAILABLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_BUY) {
            return;
        }
        // A reply with no data counts as response code 0 and no purchase JSON.
        int code = data == null ? 0 : data.getIntExtra("RESPONSE_CODE", 0);
        String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        // Success needs all three: RESULT_OK, code 0 and purchase JSON, which is parsed into a
        // PurchaseInfo.
        if (resultCode == RESULT_OK && code == 0 && json != null) {
            try {
                setResult(RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA",
                        BillingHelper.PurchaseInfo.fromJSON(new JSONObject(json))));
                finish();
            } catch (JSONException e) {
                finishWith(BillingHelper.Error.UNKNOWN);
            }
        } else {
            // A cancel with code 0 means the user backed out; any other case takes the store's
            // code, for example RESULT_CANCELED with a non-zero code maps through Error.valueOf.
            finishWith(resultCode == RESULT_CANCELED && code == 0 ? BillingHelper.Error.USER_CANCELED : BillingHelper.Error.valueOf(code));
        }
    }

    /**
     * Every failure path ends here, so the caller tells failure from success by RESULT_CANCELED.
     */
    private void finishWith(BillingHelper.Error error) {
        setResult(RESULT_CANCELED, new Intent().putExtra("BILLING_RESULT", error));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException for a connection that is not bound, hence
        // the guard; after a restart with requested set, no binding exists.
        if (bound) {
            unbindService(this);
            bound = false;
        }
    }
}
