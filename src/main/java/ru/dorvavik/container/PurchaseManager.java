package ru.dorvavik.container;

import android.content.Intent;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.BillingHelper;
import com.evrivo.core.AppStore;

import java.util.HashSet;

import ru.dorvavik.container.ivs.IvsManager;

public final class PurchaseManager {

    private static PurchaseManager instance;

    private HashSet<PurchaseListener> listeners = new HashSet<PurchaseListener>(2);

    PurchaseFlow currentFlow;

    private PurchaseManager() {
    }

    public static PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    static void showPurchaseSuccess(ActionBarActivity activity, DictionaryProduct item) {
        notifyPurchased(activity, item, activity.getString(R.string.in_app_buy_successfull), null);
    }

    static void notifyPurchased(ActionBarActivity activity, DictionaryProduct item, String amsg, BillingHelper.PurchaseInfo purchaseInfo) {
        PremiumUtils.grantPremium(activity, item);
        final PurchaseManager mgr = getInstance();
        for (PurchaseListener listener : mgr.listeners) {
            listener.onPurchaseComplete(item);
        }
        DialogUtils.showItemsDialogNoMessage(activity, amsg, item);
        if (purchaseInfo != null) {
            LaunchApplication.getInstance().getActivationManager().trackPurchase(item, purchaseInfo);
            IvsManager.registerPurchase(LaunchApplication.getInstance(), item, purchaseInfo);
        }
    }

    public final void startPurchase(ActionBarActivity activity, DictionaryProduct item) {
        cancelPurchase();
        switch (AppStore.current) {
            case GOOGLE:
                currentFlow = new GooglePurchaseFlow(activity, item);
                break;
            case SAMSUNG:
                currentFlow = new SamsungPurchaseFlow(activity, item);
                break;
            default:
                throw new IllegalArgumentException();
        }
        currentFlow.launchPurchase();
    }

    public final void addListener(PurchaseListener listener) {
        listeners.add(listener);
    }

    /**
     * @param requestCode the integer request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode  the integer result code returned by the child activity through its setResult().
     * @param data        an Intent, which can return result data to the caller (various data can be
     *                    attached to Intent "extras").
     * @return true if came from purchase activity, else false
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return currentFlow != null && !currentFlow.cancelled && currentFlow.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * sets cancel flag and disposes current purchase flow
     */
    public final void cancelPurchase() {
        if (currentFlow != null) {
            currentFlow.cancelled = true;
            currentFlow.dispose();
            currentFlow = null;
        }
    }

    public final void removeListener(PurchaseListener listener) {
        listeners.remove(listener);
    }
}
