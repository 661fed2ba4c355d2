/*
 * Trial period with a fixed start, read from "start_date" in yyyy.MM.dd form, and an end days
 * later; for example, with days 30 the end is 30 days after the start.
 */
package ru.dorvavik.container;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

final class StartDatePeriod extends TrialPeriod {

    private StartDatePeriod(JSONObject obj) throws JSONException {
        super(obj);
    }

    StartDatePeriod(JSONObject obj, byte b) throws JSONException {
        this(obj);
    }

    @Override
    protected final void parse(JSONObject obj) throws JSONException {
        startDate = AppHelper.parseDate("yyyy.MM.dd", obj.getString("start_date"));
        endDate = (Calendar) startDate.clone();
        endDate.add(Calendar.DAY_OF_YEAR, days);
    }

}
