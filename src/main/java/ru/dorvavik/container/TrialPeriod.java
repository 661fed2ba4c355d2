package ru.dorvavik.container;

import java.util.Calendar;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The catalog's "promo" window: which products ("codes") are free to use, for how many days, and
 * the start and end that a subclass works out from its JSON.
 */
abstract class TrialPeriod {

    final HashSet<String> codes = new HashSet<String>();
    final int days;
    Calendar startDate;
    Calendar endDate;

    TrialPeriod(JSONObject obj) throws JSONException {
        days = obj.getInt("days");
        JSONArray array = obj.getJSONArray("codes");
        for (int i = 0; i < array.length(); i++) {
            codes.add(array.getString(i));
        }
        parse(obj);
    }

    protected abstract void parse(JSONObject obj) throws JSONException;

    /**
     * Works the dates out again after the stored end changed. A window fixed in the JSON keeps
     * the dates parse gave it.
     */
    protected void computePeriod() {
    }
}
