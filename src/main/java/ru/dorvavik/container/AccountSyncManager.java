/*
 * Coordinates purchase restores: one shared instance holds at most one running PurchaseRestorer,
 * chosen by the current app store, plus a set of ProductListCallback listeners. start replaces any
 * running restorer, and activity results reach it through handleResult. syncPurchases hands lists
 * to every listener, and releaseRestorer frees the slot so isRunning turns false.
 */
package ru.dorvavik.container;

import android.accounts.Account;
import android.content.Intent;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppStore;

import java.util.ArrayList;
import java.util.HashSet;

public final class AccountSyncManager {

    private static AccountSyncManager instance;
    HashSet listeners = new HashSet(2);
    /**
     * The running restorer, or null when idle; isRunning and canRestore read only this.
     */
    PurchaseRestorer current;

    private AccountSyncManager() {
    }

    public static AccountSyncManager getInstance() {
        if (instance == null) {
            instance = new AccountSyncManager();
        }
        return instance;
    }

    public final void addListener(ProductListCallback callback) {
        listeners.add(callback);
    }

    public final boolean isRunning() {
        return current != null;
    }

    /** A restore can be offered while none is running. */
    public final boolean canRestore() {
        return !isRunning();
    }

    public final void start(ActionBarActivity activity, boolean interactive, Account[] accounts) {
        // Cancelling first means an earlier restorer is flagged, torn down and dropped before its
        // replacement is built.
        cancel();
        switch (AppStore.current) {
            case SAMSUNG:
                current = new SamsungRestorer(activity, interactive, accounts);
                break;
            case GOOGLE:
                current = new GoogleRestorer(activity, interactive, accounts);
                break;
            // Only the Google and Samsung stores have a restorer; any other store throws before
            // anything starts.
            default:
                throw new IllegalArgumentException();
        }
        current.startRestore();
    }

    public final boolean handleResult(int request, int result, Intent data) {
        if (current != null) {
            // A restorer flagged canceled gets no further results; returning false tells the
            // caller the result was not consumed.
            if (!current.canceled) {
                if (current.onActivityResult(request, result, data)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void cancel() {
        if (current != null) {
            current.canceled = true;
            current.cancelRestore();
            current = null;
        }
    }

    public final void removeListener(ProductListCallback callback) {
        listeners.remove(callback);
    }

    /** Called by a restorer when it has finished, so a new restore can start. */
    final void releaseRestorer(PurchaseRestorer restorer) {
        // The identity check means a late release from an older restorer leaves a newer one in
        // place.
        if (current == restorer) {
            current = null;
        }
    }

    /** Tells the listeners which products the restore brought in and which it took away. */
    final void syncPurchases(ArrayList purchased, ArrayList refunded) {
        // Each listener gets the same two list objects, in the set's unspecified order.
        for (ProductListCallback callback : (HashSet<ProductListCallback>) listeners) {
            callback.onProductLists(purchased, refunded);
        }
    }
}
