/*
 * Loads restore data for GoogleRestorer off the main thread, then hands it to license checking.
 * doInBackground builds a map with three entries: "in_app" purchases from BillingHelper,
 * "migration" products found across the accounts, and "ivs-serial" only when a stored IVS user is
 * non-empty. onPostExecute reports ERROR if the purchase query failed. Otherwise it creates a
 * DrmChecker with a GoogleResultHandler, stores it on the owner so cancelRestore can reach it, and
 * starts it.
 */
package ru.dorvavik.container;

import android.os.AsyncTask;
import android.util.Pair;

import com.torvibex.component.ivs.model.IvsUser;
import com.torvibex.vending.BillingHelper;
import com.evrivo.migration.GoogleWalletPurchases;
import com.evrivo.migration.Product;

import ru.dorvavik.container.ivs.IvsClientResourcesImpl;
import ru.dorvavik.container.ivs.IvsManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

final class PurchaseLoadTask extends AsyncTask<Void, Void, Object> {
    final GoogleRestorer owner;

    PurchaseLoadTask(GoogleRestorer restorer) {
        owner = restorer;
    }

    private Object collectRestoreData() {
        // Pauses for up to 789 ms on this task's monitor before querying; any exception, including
        // an interrupt from cancel(true), is swallowed and loading continues.
        synchronized (this) {
            try {
                wait(789);
            } catch (Exception e) {
                //just wait
            }
        }
        HashMap<Object, Object> restoreData = new HashMap<Object, Object>();
        BillingHelper helper = new BillingHelper(owner.activity);
        BillingHelper.PurchasesResult inAppResult = helper.getPurchases();
        restoreData.put("in_app", inAppResult);
        restoreData.put("migration", collectMigrationProducts());

        IvsUser ivsUser = IvsUser.restore(new IvsClientResourcesImpl(owner.activity));
        if (!ivsUser.isEmpty()) {
            restoreData.put("ivs-serial", IvsManager.getActivatedSerials(owner.activity));
        }

        return restoreData;
    }
    
    private HashSet<DictionaryProduct> collectMigrationProducts() {
        HashSet<DictionaryProduct> migrations = new HashSet<DictionaryProduct>();
        // Each account is queried on its own; an account whose lookup throws adds nothing, and the
        // loop moves on to the next.
        for (int i = 0; i < owner.accounts.length; i++) {
            Collection<Product> products;
            try {
                products = new GoogleWalletPurchases().getPurchases(owner.accounts[i].name).getProducts();
            } catch (Exception e) {
                continue;
            }
            CatalogConfig config = CatalogConfig.getInstance();
            for (Product product : products) {
                // A product is matched by numeric id first, then by package name as a catalog key;
                // products matching neither are dropped, and the set removes duplicates across
                // accounts.
                DictionaryProduct dProduct = config.getProduct(String.valueOf(product.getId()));
                if (dProduct == null) {
                    dProduct = config.findProductByKey(product.getPackage_name());
                }
                if (dProduct != null) {
                    migrations.add(dProduct);
                }
            }
        }
        return migrations;
    }

    @Override
    protected final Object doInBackground(Void... params) {
        return collectRestoreData();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // An Exception result and a purchases error both close progress and end the restore with
        // the same in-app error message.
        if (result instanceof Exception) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            owner.onRestoreResult(new Pair(ResultType.ERROR, owner.activity.getString(R.string.restore_purchasing_in_app_error)));
            return;
        }
        final HashMap<String, Object> results = (HashMap<String, Object>) result;
        BillingHelper.PurchasesResult purchasesResult = (BillingHelper.PurchasesResult) results.get("in_app");
        if (purchasesResult.error != null) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            owner.onRestoreResult(new Pair(ResultType.ERROR, owner.activity.getString(R.string.restore_purchasing_in_app_error)));
            return;
        }
        // The checker is stored on the owner before start runs, because start may call the handler
        // immediately when no package needs checking.
        DrmResultCallback handler = new GoogleResultHandler(this, results);
        owner.checker = new DrmChecker(owner.activity.getApplicationContext(), handler);
        owner.checker.start((BillingHelper.PurchasesResult) results.get("in_app"), (HashSet) results.get("migration"));
    }
}
