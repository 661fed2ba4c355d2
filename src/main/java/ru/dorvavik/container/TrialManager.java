/*
 * Holds the trial state: one shared instance keeps the TrialPeriod loaded from JSON, the listeners
 * told of changes, and at most one running SerialCheck. loadPeriod must run before the queries:
 * isInPeriod and isProductInTrial treat a null period as no trial, while getPeriodEnd and
 * getDaysLeft dereference it. checkOnStart starts a serial check only for a FirstLaunchPeriod that
 * has no "cd" stored yet.
 */
package ru.dorvavik.container;

import android.app.Activity;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.BuildMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrialManager {

    private static TrialManager instance;
    TrialPeriod period;
    HashSet listeners = new HashSet(2);
    SerialCheck currentCheck;

    private TrialManager() {
    }

    public static TrialManager getInstance() {
        if (instance == null) {
            instance = new TrialManager();
        }
        return instance;
    }

    public final void checkOnStart(Activity activity) {
        cancelCheck();
        // cancelCheck has already set currentCheck to null, so when this condition fails nothing
        // starts.
        if (period instanceof FirstLaunchPeriod && !LaunchApplication.a().getSharedPreferences("pr", 0).contains("cd")) {
            currentCheck = new AsyncSerialCheck(activity.getApplicationContext(), this, (byte) 0);
        }
        if (currentCheck != null) {
            currentCheck.start();
        }
    }

    final void loadPeriod(JSONObject object) throws JSONException {
        // A null object leaves the current period unchanged.
        if (object != null) {
            String type = object.getString("type");
            if ("by_start_date".equals(type)) {
                period = new StartDatePeriod(object, (byte) 0);
            } else if ("by_first_launch".equals(type)) {
                // A by_first_launch period outside a system app or test build leaves period as it
                // was.
                if (AppHelper.isCurrentAppSystem() || BuildMode.current == BuildMode.TEST) {
                    period = new FirstLaunchPeriod(object, (byte) 0);
                }
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    public final void addListener(TrialStateListener trialstatelistener) {
        listeners.add(trialstatelistener);
    }

    /**
     * The catalogue's products that are in the trial now.
     */
    public final ArrayList getProducts() {
        ArrayList products = new ArrayList();
        for (Object product : CatalogConfig.getInstance().getProducts()) {
            if (isProductInTrial((DictionaryProduct) product)) {
                products.add(product);
            }
        }
        return products;
    }

    public final boolean isProductInTrial(DictionaryProduct product) {
        // All three must hold: a period exists, it lists the product's code, and now is inside it.
        return period != null && period.codes.contains(product.code) && isInPeriod();
    }

    public final void cancelCheck() {
        if (currentCheck != null) {
            currentCheck.cancelled = true;
            currentCheck.cancel();
            currentCheck = null;
        }
    }

    public final void removeListener(TrialStateListener trialstatelistener) {
        listeners.remove(trialstatelistener);
    }

    public final boolean isInPeriod() {
        if (period == null) {
            return false;
        }
        Date date = new Date();
        // Both ends are exclusive, so the exact start or end instant counts as outside the period.
        return date.after(period.startDate.getTime()) && date.before(period.endDate.getTime());
    }

    public final Calendar getPeriodEnd() {
        return period.endDate;
    }

    public final int getDaysLeft() {
        // Milliseconds left until the end, negative once it has passed; rounding to days is left
        // to AppHelper.millisToDays.
        return AppHelper.millisToDays(period.endDate.getTime().getTime() - System.currentTimeMillis());
    }
}
