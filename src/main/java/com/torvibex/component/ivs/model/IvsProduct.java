package com.torvibex.component.ivs.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product entry of an activated serial. The id is required, matched against the catalog's IVS
 * id; the name may be null.
 */
public class IvsProduct {
    private Integer mId;
    private String mName;

    public IvsProduct(JSONObject obj) throws JSONException {
        mId = obj.getInt("id");
        mName = obj.optString("name", null);
    }

    public Integer getId() {
        return mId;
    }
}
