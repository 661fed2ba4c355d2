/*
 * Keeps one shared record of whether any installed service answers the billing helper's service
 * intent. Callers check isInitialized and call initialize with an activity to fill it in.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.content.Context;

import com.torvibex.vending.BillingHelper;

/**
 * Whether the store's billing service is installed, looked up once on the first restore.
 */
final class InAppBillingService {

    private static InAppBillingService instance;
    /**
     * Null until initialize runs, so isInitialized can tell an unchecked state from a false
     * result.
     */
    private Boolean available;

    private InAppBillingService() {
    }

    static InAppBillingService getInstance() {
        if (instance == null) {
            instance = new InAppBillingService();
        }
        return instance;
    }

    final boolean isInitialized() {
        return available != null;
    }

    final void initialize(Activity activity) {
        Context context = activity.getApplicationContext();
        available = !context.getPackageManager().queryIntentServices(BillingHelper.getServiceIntent(), 0).isEmpty();
    }
}
