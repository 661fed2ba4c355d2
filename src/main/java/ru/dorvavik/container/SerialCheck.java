/*
 * Base for a serial check whose outcome updates the stored trial dates. Subclasses supply start
 * and cancel, and call onCheckResult when their work ends. onCheckResult frees TrialManager's
 * check slot; for SUCCESS or BAD it writes the new date under "ed" and today's date under "cd",
 * then recomputes the period and notifies listeners if the date changed.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.util.Pair;

import com.torvibex.dictionary.LaunchApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

abstract class SerialCheck {

    final Context context;
    final TrialManager manager;
    /**
     * Set by TrialManager.cancelCheck; a cancelled check still frees its slot but stores nothing.
     */
    boolean cancelled;

    private SerialCheck(Context context, TrialManager manager) {
        this.context = context;
        this.manager = manager;
    }

    SerialCheck(Context context, TrialManager manager, byte b) {
        this(context, manager);
    }

    protected abstract void start();

    protected abstract void cancel();

    protected final void onCheckResult(Pair<CheckResult, Object> p) {
        TrialManager trialManager = TrialManager.getInstance();
        // Clears the slot only if it still holds this check, so a newer check is kept.
        if (trialManager.currentCheck == this) {
            trialManager.currentCheck = null;
        }
        if (!cancelled) {
            switch ((CheckResult) p.first) {
                case ERROR:
                    // An error stores nothing, so "cd" stays absent and the next checkOnStart
                    // starts a fresh check.
                    break;
                case SUCCESS:
                case BAD:
                    String s;
                    if (CheckResult.SUCCESS == (p.first)) {
                        s = (String) p.second;
                    } else {
                        // BAD stores a fixed past date, so the recomputed period has already ended
                        // and isInPeriod returns false.
                        s = "1991.01.01";
                    }
                    LaunchApplication.a().getSharedPreferences("pr", 0).edit().putString("ed", s).commit();
                    // Once "cd" exists, checkOnStart starts no further checks.
                    LaunchApplication.a().getSharedPreferences("pr", 0).edit().putString("cd", new SimpleDateFormat("yyyy.MM.dd").format(new Date())).commit();
                    // Listeners hear only of a real change: a date equal to the current end, as
                    // formatted by AppHelper.formatDate, skips the recompute.
                    if (!s.equals(AppHelper.formatDate(manager.period.endDate.getTime()))) {
                        manager.period.computePeriod();
                        Iterator iterator = TrialManager.getInstance().listeners.iterator();
                        while (iterator.hasNext()) {
                            TrialStateListener trialstatelistener = (TrialStateListener) iterator.next();
                            trialstatelistener.onTrialChanged();
                        }
                    }
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

}
