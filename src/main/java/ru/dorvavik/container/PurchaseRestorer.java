/*
 * Runs the shared flow of a restore. A subclass starts loading in startRestore, stops it in
 * cancelRestore, and delivers a Pair of ResultType and payload to onRestoreResult. On SUCCESS, the
 * payload map's "in_app", "migration", "standalones", "ivs-serial" and "refund" entries are merged
 * into one deduplicated purchased list. That list is synced through AccountSyncManager and shown
 * in a dialog unless silent. ERROR shows its message unless silent, and CANCELED does nothing.
 */
package ru.dorvavik.container;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.BillingHelper;

import ru.dorvavik.container.ivs.IvsManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

abstract class PurchaseRestorer {
    final ActionBarActivity activity;
    final boolean silent;
    final Account[] accounts;
    /**
     * Assigned only by showProgress, which both subclasses skip in silent runs, so it can be null.
     */
    ProgressDialog progressDialog;
    /**
     * When true, onRestoreResult drops the result after releasing the restorer.
     */
    boolean canceled;

    PurchaseRestorer(ActionBarActivity activity, boolean silent, Account[] accounts) {
        this.activity = activity;
        this.silent = silent;
        this.accounts = accounts;
    }

    protected abstract void startRestore();

    /**
     * By default the activity result is reported as not handled; SamsungRestorer passes it on to
     * its Billing helper.
     */
    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    protected abstract void cancelRestore();

    @SuppressWarnings("unchecked")
    protected final void onRestoreResult(Pair result) {
        // The release happens before the canceled check, so even a dropped result frees the
        // restorer.
        AccountSyncManager.getInstance().releaseRestorer(this);
        if (canceled) {
            return;
        }
        switch ((ResultType) result.first) {
            case SUCCESS: {
                Map<String, Object> results = (Map<String, Object>) result.second;
                BillingHelper.PurchasesResult pr = (BillingHelper.PurchasesResult) results.get("in_app");
                // This preference is written on every successful result, even when nothing was
                // restored.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("migration_launched_first_time", true).commit();
                CatalogConfig config = CatalogConfig.getInstance();
                boolean changed = false;
                // The contains checks keep each product only once across all sources; the 7 is
                // only an initial capacity.
                ArrayList<DictionaryProduct> purchased = new ArrayList<DictionaryProduct>(7);
                for (BillingHelper.PurchaseInfo purchaseInfo : pr.result) {
                    DictionaryProduct product = config.getProduct(String.valueOf(purchaseInfo.productId));
                    // Unknown product ids are skipped and do not set changed.
                    if (product != null) {
                        PremiumUtils.applyPurchaseInfo(product, purchaseInfo);
                        // For example, product A with state "0" joins purchased, while B with
                        // state "1" goes only to the purchase tracker; both are applied,
                        // registered with IvsManager and set changed.
                        if ("0".equals(purchaseInfo.purchaseState)) {
                            if (!purchased.contains(product)) {
                                purchased.add(product);
                            }
                        } else {
                            LaunchApplication.getInstance().getPurchaseTracker().trackPurchase(product, purchaseInfo);
                        }
                        IvsManager.registerPurchase(LaunchApplication.getInstance(), product, purchaseInfo);
                        changed = true;
                    }
                }

                if (results.containsKey("migration")) {
                    // Migration products go through markPurchased regardless of any in-app state.
                    for (DictionaryProduct product : (Set<DictionaryProduct>) results.get("migration")) {
                        PremiumUtils.markPurchased(product);
                        if (!purchased.contains(product)) {
                            purchased.add(product);
                        }
                        changed = true;
                    }
                }

                if (results.containsKey("standalones")) {
                    for (Map.Entry<DictionaryProduct, Boolean> standalone : ((Map<DictionaryProduct, Boolean>) results.get("standalones")).entrySet()) {
                        DictionaryProduct product = standalone.getKey();
                        // Only true entries count; a false value from DrmChecker, including one
                        // from a null license answer, leaves the product untouched.
                        if (standalone.getValue()) {
                            PremiumUtils.markPurchased(product);
                            if (!purchased.contains(product)) {
                                purchased.add(product);
                            }
                            changed = true;
                        }
                    }
                }

                LinkedList<DictionaryProduct> oldProductQueue = new LinkedList<DictionaryProduct>();
                LinkedList<DictionaryProduct> expiredProductQueue = new LinkedList<DictionaryProduct>();
                boolean ivsFeature;
                if (results.containsKey("ivs-serial")) {
                    // mergeSerials is handed the two empty queues. Its return value becomes
                    // ivsFeature and can set changed, and products it leaves in oldProductQueue
                    // join purchased.
                    ivsFeature = IvsManager.mergeSerials((Map) results.get("ivs-serial"), oldProductQueue, true, expiredProductQueue);
                    changed |= ivsFeature;
                    for (DictionaryProduct product : oldProductQueue) {
                        if (!purchased.contains(product)) {
                            purchased.add(product);
                        }
                    }
                } else {
                    ivsFeature = false;
                }
                // Only the SamsungPurchaseListener path puts a "refund" list; otherwise an empty
                // list is used.
                ArrayList<DictionaryProduct> refundedProductQueue = (ArrayList<DictionaryProduct>) results.get("refund");
                if (refundedProductQueue == null) {
                    refundedProductQueue = new ArrayList<DictionaryProduct>();
                }
                // Expired products are added as refunds without duplicates; for example, refund
                // [X] plus expired [X, Y] gives [X, Y].
                for (DictionaryProduct product : expiredProductQueue) {
                    if (!refundedProductQueue.contains(product)) {
                        refundedProductQueue.add(product);
                    }
                }
                // Sync runs only when some source changed something or at least one refund exists.
                if (!refundedProductQueue.isEmpty() || changed) {
                    AccountSyncManager.getInstance().syncPurchases(purchased, refundedProductQueue);
                }

                // Silent runs show no dialog, and listeners hear about expired products only when
                // serials were merged.
                if (silent) {
                    if (ivsFeature) {
                        IvsManager.notifyListeners(expiredProductQueue);
                    }
                    break;
                }

                if (purchased.isEmpty()) {
                    // The dismiss listener receives ivsFeature as its flag, so expired-product
                    // listeners are notified when this dialog is dismissed.
                    DialogInterface.OnDismissListener listener = new RestoreDismissListener(this, ivsFeature, oldProductQueue, expiredProductQueue);
                    DialogUtils.showDialogWithNeutral(activity, android.R.drawable.ic_dialog_info, R.string.shdd_info,
                            activity.getString(R.string.restore_purchasing_empty),
                            activity.getString(R.string.restore_more_purchases_instruction),
                            new OpenFaqRunnable(this)).setOnDismissListener(listener);
                    break;
                }

                // The catalog sorts the products before their codes become the dialog rows.
                config.sortProducts(purchased);
                LinkedList<String> nameQueue = new LinkedList<String>();
                for (DictionaryProduct product : purchased) {
                    nameQueue.add(product.code);
                }
                String message = activity.getString(R.string.restore_purchasing_success);
                Runnable webRunnable = new OpenFaqWithAdRunnable(this);
                Runnable openRunnable = new OpenDictionaryManagerRunnable(activity);

                // Both the OK button and cancel are wired to openRunnable, while the neutral
                // button runs the FAQ runnable through DismissAndRunOkListener; touches outside do
                // not close the dialog.
                Dialog dialog = new AlertDialog.Builder(activity).setCancelable(true).setIcon(android.R.drawable.ic_dialog_info)
                        .setAdapter(new StringItemAdapter(activity, nameQueue, activity), null).setTitle(message)
                        .setPositiveButton(R.string.ok, new RunOnClickListener(openRunnable))
                        .setOnCancelListener(new RunOnCancelDialogListener(openRunnable))
                        .setNeutralButton(R.string.restore_more_purchases_instruction, new DismissAndRunOkListener(webRunnable))
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            }
            case ERROR:
                // The error payload is the message string, and it is shown only when not silent.
                if (!silent) {
                    DialogUtils.showError(activity, (String) result.second);
                }
                break;
            // Authentication the user cancelled ends the restore quietly.
            case CANCELED:
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * The dialog can be cancelled with the back button but not by touching outside it; cancelling
     * goes through RestoreCancelListener to AccountSyncManager.
     */
    final void showProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.restore_purchasing_progress_text));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new RestoreCancelListener(this));
        progressDialog.show();
    }
}
