/*
 * Immutable record of one purchase, serialized to and from JSON with snake_case keys. toString and
 * fromString handle a single purchase, while toString(Collection) and arrayFromString handle a
 * JSON array. Every direction goes through toJSON and fromJSON, so the key names in those two must
 * stay identical. Equality and hashing use only orderId, time and state.
 */
package com.torvibex.component.ivs.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String orderId;
    public final String productId;
    public final String token;
    public final String packageName;
    public final long time;
    public final int state;
    public final int ivsId;

    public Purchase(String orderId, String productId, String token, String packageName, long time, int state, int ivsId) {
        this.orderId = orderId;
        this.productId = productId;
        this.token = token;
        this.packageName = packageName;
        this.time = time;
        this.state = state;
        this.ivsId = ivsId;
    }

    @Override
    public String toString() {
        // Returns null rather than a string when building the JSON failed.
        JSONObject obj = toJSON();
        return obj == null ? null : obj.toString();
    }

    /**
     * Returns null when the text isn't a JSON object or when any of the seven fields is missing or
     * has the wrong type.
     */
    public static Purchase fromString(String string) {
        Purchase result = null;
        try {
            JSONObject obj = new JSONObject(string);
            result = fromJSON(obj);
        } catch (JSONException e) {
        }
        return result;
    }

    public static String toString(Collection<Purchase> purchases) {
        JSONArray array = new JSONArray();
        for (Purchase purchase : purchases) array.put(purchase.toJSON());
        return array.toString();
    }

    /**
     * All or nothing: one bad element makes the whole result null, while an empty array yields an
     * empty list.
     */
    public static List<Purchase> arrayFromString(String string) {
        List<Purchase> result = new ArrayList<Purchase>();
        try {
            JSONArray array = new JSONArray(string);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Purchase purchase = fromJSON(obj);
                result.add(purchase);
            }
        } catch (JSONException e) {
            result = null;
        }
        return result;
    }

    private JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", orderId);
            obj.put("product_id", productId);
            obj.put("token", token);
            obj.put("package_name", packageName);
            obj.put("time", time);
            obj.put("state", state);
            obj.put("ivs_id", ivsId);
        } catch (JSONException e) {
            obj = null;
        }
        return obj;
    }

    /**
     * Every field is required, and the getters throw JSONException for a missing key. The public
     * parsers turn that exception into null.
     */
    private static Purchase fromJSON(JSONObject obj) throws JSONException {
        return new Purchase(
                obj.getString("order_id"),
                obj.getString("product_id"),
                obj.getString("token"),
                obj.getString("package_name"),
                obj.getLong("time"),
                obj.getInt("state"),
                obj.getInt("ivs_id")
        );
    }

    /**
     * token, productId, packageName and ivsId are ignored, so two records with the same order id,
     * time and state are equal. orderId must be non-null here and in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Purchase)) return false;

        Purchase purchase = (Purchase) o;

        if (time != purchase.time) return false;
        if (state != purchase.state) return false;
        return orderId.equals(purchase.orderId);
    }

    @Override
    public int hashCode() {
        int result = orderId.hashCode();
        // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves, the same as
        // Long.hashCode.
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + state;
        return result;
    }
}
