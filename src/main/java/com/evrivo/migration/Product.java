package com.evrivo.migration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product bought in the old store: its catalog id and, for standalone apps, the package name.
 */
public class Product {
    private final String id;
    private final String package_name;

    Product(JSONObject obj) throws JSONException {
        id = obj.getString("id");
        package_name = obj.optString("package_name", null);
    }

    public String getId() {
        return id;
    }

    public String getPackage_name() {
        return package_name;
    }
}
