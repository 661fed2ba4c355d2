/*
 * Fetches the account's purchases with one blocking HTTP GET to the server's migration path and
 * appends each parsed Product to the object's list; getPurchases returns this so getProducts can
 * follow.
 */
package com.evrivo.migration;

import com.torvibex.dictionary.LaunchApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorvavik.container.ivs.IvsClientResourcesImpl;

/**
 * Purchases an account made through the old wallet store, as the backend keeps them for
 * migration. Do not call on the main thread.
 */
public class GoogleWalletPurchases {
    private final ArrayList<Product> products = new ArrayList<Product>();

    /** Throws when the backend cannot be reached or does not answer with the list. */
    public GoogleWalletPurchases getPurchases(String account) throws IOException, JSONException {
        IvsClientResourcesImpl res = new IvsClientResourcesImpl(LaunchApplication.getInstance());
        String base = res.getServerUrl();
        // A slash is added only when the server URL lacks one, so bases ending in "/api" and
        // "/api/" both give "/api/migration".
        HttpURLConnection conn = (HttpURLConnection) new URL((base.endsWith("/") ? base : base + "/") + "migration").openConnection();
        conn.setConnectTimeout(res.getConnectTimeout());
        conn.setReadTimeout(res.getReadTimeout());
        conn.addRequestProperty("account", account);
        conn.addRequestProperty("device-id", res.getDeviceId());
        try {
            // Any status but 200 ends the call with IOException before the body is read.
            if (conn.getResponseCode() != 200) {
                throw new IOException("migration: HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body must be a JSON object with a "products" array, or JSONException is thrown;
            // a product entry without "id" throws too.
            JSONArray array = new JSONObject(new String(out.toByteArray(), "UTF-8")).getJSONArray("products");
            // Products parsed before a failure stay in the list, and each call adds to the same
            // list.
            for (int i = 0; i < array.length(); i++) {
                products.add(new Product(array.getJSONObject(i)));
            }
        } finally {
            conn.disconnect();
        }
        return this;
    }

    public List<Product> getProducts() {
        return products;
    }
}
