/*
 * Trial period whose end is either the date stored in the "pr" preferences under "ed", or the date
 * from LaunchApplication.q() plus days; the start is always days before the end. parse reads the
 * product code and then computes the period, and SerialCheck calls computePeriod again after it
 * stores a new date.
 */
package ru.dorvavik.container;

import com.torvibex.dictionary.LaunchApplication;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

final class FirstLaunchPeriod extends TrialPeriod {

    String productCode;

    private FirstLaunchPeriod(JSONObject obj) throws JSONException {
        super(obj);
    }

    FirstLaunchPeriod(JSONObject obj, byte b) throws JSONException {
        this(obj);
    }

    @Override
    protected final void computePeriod() {
        if (LaunchApplication.a().getSharedPreferences("pr", 0).contains("ed")) {
            endDate = AppHelper.parseDate("yyyy.MM.dd", LaunchApplication.a().getSharedPreferences("pr", 0).getString("ed", null));
        } else {
            endDate = AppHelper.parseDate("yyyy.MM.dd", LaunchApplication.q());
            // For example, with days 14 the end falls 14 days after the parsed date, and the start
            // lands back on that date.
            endDate.add(Calendar.DAY_OF_YEAR, days);
        }
        startDate = (Calendar) endDate.clone();
        startDate.add(Calendar.DAY_OF_YEAR, -days);
    }

    @Override
    protected final void parse(JSONObject obj) throws JSONException {
        productCode = obj.getString("code");
        computePeriod();
    }

}
