package ru.dorvavik.container;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.torvibex.vending.BillingHelper;

import java.util.ArrayList;

/**
 * Asks the store for the prices of the catalogue's products off the main thread, keeps each as text
 * in the catalogue's preferences (read back by PremiumUtils.getPriceDiscount) and lets the
 * catalogue and product screens redraw. A store that does not answer leaves the kept prices.
 */
final class PriceLoadTask extends AsyncTask<Void, Void, BillingHelper.ProductsResult> {
    private final BillingHelper helper;
    private final ArrayList<String> ids = new ArrayList<String>();

    PriceLoadTask(Activity activity) {
        helper = new BillingHelper(activity);
        for (DictionaryProduct product : CatalogConfig.getInstance().getProducts()) {
            ids.add(product.code);
        }
    }

    @Override
    protected BillingHelper.ProductsResult doInBackground(Void... params) {
        return helper.getProductsDetails(ids);
    }

    @Override
    protected void onPostExecute(BillingHelper.ProductsResult result) {
        if (result.error != null) {
            return;
        }
        // A product the store no longer lists loses its price and reads "Buy" again.
        SharedPreferences.Editor editor = PreferencesHelper.Catalog.getPreferences().edit();
        for (String id : ids) {
            editor.remove("price_" + id);
        }
        for (BillingHelper.ProductDetails details : result.result) {
            editor.putString("price_" + details.productId,
                    Price.create(details.price, details.priceAmount, details.priceCurrencyCode).toString());
        }
        editor.commit();
        ProductChangeWatcher.getInstance().refresh();
    }
}
