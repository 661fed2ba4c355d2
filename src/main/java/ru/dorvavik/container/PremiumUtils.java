package ru.dorvavik.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.model.IvsActivatedSerial;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.BillingHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Licence state of each product as the purchase, restore and serial code stored it. Nothing here
 * grants a licence by itself: only the store, restore, serial and account results write it.
 */
public final class PremiumUtils {

    /** No licence stored. */
    public static final int NONE = 0;
    /** Bought in the app store (also restored, migrated or found as a licensed standalone app). */
    public static final int IN_APP = 1;
    /** Activated by a serial, typed in or found in the signed-in account. */
    public static final int SERIAL = 2;
    /** A licence was taken away and the user has not been told yet. */
    public static final int UNKNOWN = -1;

    // Stored preference names; renaming them orphans licences already saved.
    private static final String PREFS = "premium";
    private static final String TYPE = "type_";
    private static final String UNTIL = "until_";
    private static final String SERIAL_NUMBER = "serial_";
    private static final String PURCHASE = "purchase_";
    private static final String LOST = "lost_";
    private static final long DAY = 86400000L;

    private static final License license = new License();

    private PremiumUtils() {
    }

    private static SharedPreferences prefs() {
        return LaunchApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A serial licence counts until the end of its last day (UTC); after that it is NONE. */
    public static int typeOf(DictionaryProduct product) {
        SharedPreferences prefs = prefs();
        int type = prefs.getInt(TYPE + product.code, NONE);
        if (type == SERIAL && prefs.contains(UNTIL + product.code)
                && prefs.getLong(UNTIL + product.code, 0) + DAY <= System.currentTimeMillis()) {
            return NONE;
        }
        return type;
    }

    public static int getStatus(DictionaryProduct product) {
        return prefs().getBoolean(LOST + product.code, false) ? UNKNOWN : typeOf(product);
    }

    public static boolean isBought(DictionaryProduct product) {
        return product != null && typeOf(product) != NONE;
    }

    public static boolean isOwned(DictionaryProduct product) {
        return isBought(product);
    }

    public static boolean isPurchased(DictionaryProduct product) {
        return isBought(product);
    }

    public static boolean isPremium(DictionaryProduct product) {
        return isBought(product);
    }

    public static boolean isPremium(LaunchApplication app) {
        return isBought(LaunchApplication.getCurrentProduct());
    }

    public static boolean isPaid(LaunchApplication app) {
        return isBought(LaunchApplication.getCurrentProduct());
    }

    /** An owned product needs no serial, so only the others offer the serial entry. */
    public static boolean isActivated(DictionaryProduct product) {
        return isBought(product);
    }

    /**
     * False only for a product whose licence was taken away and not yet reported; a product still
     * owned another way counts as handled.
     */
    public static boolean isHandled(DictionaryProduct product) {
        return product == null || isBought(product) || getStatus(product) != UNKNOWN;
    }

    /** The catalogue rows' ownership check: an owned product gets its download and open controls. */
    public static boolean isTrialOnly(DictionaryProduct product) {
        return isOwned(product);
    }

    /** "My dictionaries" makes sense once something is owned. */
    public static boolean isMyDictionariesEnabled(Object productConfig) {
        return !getPurchasedProducts().isEmpty();
    }

    private static void setType(DictionaryProduct product, int type) {
        prefs().edit().putInt(TYPE + product.code, type).remove(LOST + product.code).commit();
    }

    public static void markPurchased(DictionaryProduct product) {
        setType(product, IN_APP);
    }

    /** Called once the store reported the purchase complete. */
    public static void grantPremium(ActionBarActivity activity, DictionaryProduct product) {
        markPurchased(product);
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * Keeps the store's purchase record (for registering it with the account later); purchase
     * state "0" means owned.
     */
    public static void applyPurchaseInfo(DictionaryProduct product, BillingHelper.PurchaseInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", info.orderId).put("packageName", info.packageName)
                    .put("productId", info.productId).put("purchaseTime", info.purchaseTime)
                    .put("purchaseState", info.purchaseState).put("developerPayload", info.developerPayload)
                    .put("purchaseToken", info.purchaseToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs().edit().putString(PURCHASE + product.code, json.toString()).commit();
        if ("0".equals(info.purchaseState)) {
            markPurchased(product);
        } else if (typeOf(product) == IN_APP) {
            resetPurchase(product);
        }
    }

    public static Iterable<Pair<DictionaryProduct, BillingHelper.PurchaseInfo>> getPendingPurchases() {
        LinkedList<Pair<DictionaryProduct, BillingHelper.PurchaseInfo>> result =
                new LinkedList<Pair<DictionaryProduct, BillingHelper.PurchaseInfo>>();
        SharedPreferences prefs = prefs();
        for (DictionaryProduct product : (Iterable<DictionaryProduct>) CatalogConfig.getInstance().getProducts()) {
            String json = prefs.getString(PURCHASE + product.code, null);
            if (json != null) {
                try {
                    result.add(new Pair<DictionaryProduct, BillingHelper.PurchaseInfo>(product,
                            BillingHelper.PurchaseInfo.fromJSON(new JSONObject(json))));
                } catch (JSONException e) {
                    prefs.edit().remove(PURCHASE + product.code).commit();
                }
            }
        }
        return result;
    }

    /** The store no longer lists the purchase (refund): the in-app licence goes. */
    public static void resetPurchase(DictionaryProduct product) {
        if (typeOf(product) == IN_APP) {
            prefs().edit().remove(TYPE + product.code).remove(PURCHASE + product.code)
                    .putBoolean(LOST + product.code, true).commit();
        }
    }

    /** validUntil is the server's yyyy-MM-dd end of the licence, or null when it has none. */
    public static void saveSerial(DictionaryProduct product, String serial, String validUntil) {
        SharedPreferences.Editor editor = prefs().edit().putString(SERIAL_NUMBER + product.code, serial)
                .remove(UNTIL + product.code);
        if (validUntil != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                editor.putLong(UNTIL + product.code, format.parse(validUntil).getTime());
            } catch (ParseException e) {
                // An end date that cannot be read ends the licence today rather than never.
                editor.putLong(UNTIL + product.code, System.currentTimeMillis() - DAY);
            }
        }
        editor.commit();
        if (typeOf(product) != IN_APP) {
            setType(product, SERIAL);
        }
    }

    /** Serials found in the account after a login. */
    public static void applyActivatedSerials(HashMap activatedSerials) {
        updatePremium(activatedSerials);
    }

    /** Keys are products, values their active IvsActivatedSerial. */
    public static void updatePremium(Map activatedSerials) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Object o : activatedSerials.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            DictionaryProduct product = (DictionaryProduct) entry.getKey();
            IvsActivatedSerial serial = (IvsActivatedSerial) entry.getValue();
            if (typeOf(product) != IN_APP) {
                editor.putInt(TYPE + product.code, SERIAL);
            }
            editor.remove(LOST + product.code);
            if (serial != null && serial.getEndDate() != null) {
                editor.putLong(UNTIL + product.code, serial.getEndDate());
            } else {
                editor.remove(UNTIL + product.code);
            }
        }
        editor.commit();
    }

    public static LinkedList<DictionaryProduct> getPremiumProducts() {
        return productsOf(SERIAL);
    }

    public static LinkedList<DictionaryProduct> getPurchasedProducts() {
        LinkedList<DictionaryProduct> result = productsOf(IN_APP);
        result.addAll(productsOf(SERIAL));
        return result;
    }

    public static LinkedList<DictionaryProduct> getPendingProducts() {
        return productsOf(UNKNOWN);
    }

    private static LinkedList<DictionaryProduct> productsOf(int status) {
        LinkedList<DictionaryProduct> result = new LinkedList<DictionaryProduct>();
        for (DictionaryProduct product : (Iterable<DictionaryProduct>) CatalogConfig.getInstance().getProducts()) {
            if (getStatus(product) == status) {
                result.add(product);
            }
        }
        return result;
    }

    /** The serial licence lapsed or the account no longer holds it; the user is told later. */
    public static void removePremium(DictionaryProduct product) {
        if (typeOf(product) == SERIAL) {
            prefs().edit().remove(TYPE + product.code).remove(UNTIL + product.code)
                    .remove(SERIAL_NUMBER + product.code)
                    .putBoolean(LOST + product.code, true).commit();
        }
    }

    /** Forgets every licence of the product (sign-out); nothing is reported. */
    public static void clearProduct(DictionaryProduct product) {
        prefs().edit().remove(TYPE + product.code).remove(UNTIL + product.code)
                .remove(SERIAL_NUMBER + product.code)
                .remove(PURCHASE + product.code).remove(LOST + product.code).commit();
    }

    public static void clearUnknown(DictionaryProduct product) {
        prefs().edit().remove(LOST + product.code).commit();
    }

    public static License getLicense(DictionaryProduct product) {
        return license;
    }

    public static License getAvailability(DictionaryProduct product) {
        return license;
    }

    /** End of a serial licence, or null when it has none. */
    static Long getAvailableUntil(DictionaryProduct product) {
        SharedPreferences prefs = prefs();
        return typeOf(product) == SERIAL && prefs.contains(UNTIL + product.code)
                ? Long.valueOf(prefs.getLong(UNTIL + product.code, 0)) : null;
    }

    /**
     * The price the store last listed for the product (kept by PriceLoadTask); one it does not list
     * is Price.ZERO, which the callers show as the generic buy label. No source gives a discount.
     */
    public static PriceDiscount getPriceDiscount(DictionaryProduct product) {
        Price price = Price.fromJson(PreferencesHelper.Catalog.getPreferences().getString("price_" + product.code, null));
        return new PriceDiscount(price, price);
    }

    public static PriceDiscount getOffer(DictionaryProduct product) {
        return getPriceDiscount(product);
    }

    /** The amount saved by the current offer. */
    public static Price getDiscount(DictionaryProduct product) {
        PriceDiscount discount = getPriceDiscount(product);
        return Price.create(null, discount.basePrice.amount - discount.discountedPrice.amount, discount.basePrice.currency);
    }
}
