/*
 * Holds a price as display text, numeric amount and currency, built from stored JSON, from
 * explicit parts, or by splitting a display string into digits and currency characters. fromJson
 * and toString use the same three keys: display, price and currency. Empty or malformed JSON
 * yields ZERO.
 */
package ru.dorvavik.container;

import android.text.TextUtils;
import android.util.Log;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class Price {

    /**
     * Built from the text 0.0: the dot is a separator, the digits 00 parse to 0 and no currency
     * remains.
     */
    public static final Price ZERO = fromDisplayText("0.0");

    public final String display;

    public final double amount;

    public final String currency;

    private Price(String display, double amount, String currency) {
        this.display = display;
        this.amount = amount;
        this.currency = currency;
    }

    /**
     * Parses the collected digits; if that fails, for example when the display had no digits, it
     * reads the whole display text as a locale currency value, and falls back to 0 last.
     */
    private static double parseAmount(String amountStr, String defaultValue) {
        double amount;
        try {
            amount = Double.parseDouble(amountStr);
        } catch (Exception e) {
            try {
                amount = NumberFormat.getCurrencyInstance().parse(defaultValue).doubleValue();
            } catch (Exception e1) {
                amount = 0;
            }
        }
        return amount;
    }

    public static Price fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return ZERO;
        } else {
            try {
                JSONObject obj = new JSONObject(json);
                return new Price(obj.getString("display"), obj.getDouble("price"), obj.getString("currency"));
            } catch (JSONException e) {
                Log.w("shdd", "price parse error: " + json);
                return ZERO;
            }
        }
    }

    public static Price create(String display, double amount, String currency) {
        // The given parts are kept unless currency is empty, amount is NaN and display is non-null
        // all at once; only then is everything derived from the display text.
        if (!TextUtils.isEmpty(currency) || !Double.isNaN(amount) || display == null) {
            return new Price(display, amount, currency);
        } else {
            return fromDisplayText(display);
        }
    }

    /**
     * Splits a display price into its digits and the remaining currency symbols.
     */
    @SuppressWarnings({"StringContatenationInLoop", "StringConcatenationInLoop"})
    private static Price fromDisplayText(String price) {
        int priceLen = price.length();
        String currency = "";
        String amountDigit = "";

        // Characters listed here are dropped; every other non-digit is kept as currency. For "$ 5"
        // the space is dropped, the digits give 5 and the currency is $.
        final String seps = "٫٬'\u00A0./,:\u200E\u200F \u2019";

        for (int i = 0; i < priceLen; i++) {
            Character c = price.charAt(i);
            if (Character.isDigit(c)) {
                amountDigit += c;
            } else if (seps.indexOf(c) == -1) {
                currency += c;
            }
        }
        return new Price(price, parseAmount(amountDigit, price), currency.trim());
    }

    @Override public final String toString() {
        final JSONObject obj = new JSONObject();
        try {
            obj.put("display", display);
            obj.put("currency", currency);
            obj.put("price", amount);
            return obj.toString();
        } catch (JSONException e) {
            // When a value cannot be stored, as with a NaN amount, the plain display text is
            // returned instead of JSON.
            return display;
        }
    }
}
