/*
 * AsyncTask behind AsyncSerialCheck: in the background it waits, then asks SerialNumberChecker to
 * check the FirstLaunchPeriod's product code. On completion it sorts the response into a
 * CheckResult pair for the owner's onCheckResult.
 */
package ru.dorvavik.container;

import android.os.AsyncTask;
import android.util.Pair;

import com.evrivo.component.guard.ResponseGuardV4;
import com.evrivo.component.guard.SerialNumberChecker;

final class SerialCheckTask extends AsyncTask {

    final AsyncSerialCheck owner;

    SerialCheckTask(AsyncSerialCheck owner) {
        this.owner = owner;
    }

    private Object verifySerial() {
        try {
            synchronized (this) {
                // Times out after 789 ms unless notified; if cancel(true) interrupts this wait,
                // the result is an InterruptedException.
                wait(789);
            }
            return new SerialNumberChecker(owner.context).checkSerialV4(((FirstLaunchPeriod) owner.manager.period).productCode);
        } catch (Exception e) {
            // Any exception, such as a ClassCastException when the period is not a
            // FirstLaunchPeriod, is returned as the result rather than thrown.
            return e;
        }
    }

    @Override
    protected Object doInBackground(Object[] voids) {
        return verifySerial();
    }

    /**
     * AsyncTask skips this method after a cancel, so a cancelled check reports nothing.
     */
    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Anything that is not a response, whether an exception or null, is reported as ERROR.
        if (!(o instanceof ResponseGuardV4)) {
            owner.onCheckResult(new Pair(CheckResult.ERROR, (Exception) o));
            return;
        }
        ResponseGuardV4 resp = (ResponseGuardV4) o;
        if (resp.isInvalide()) {
            owner.onCheckResult(new Pair(CheckResult.BAD, "is invalide"));
        } else {
            if (resp.getStatus() == ResponseGuardV4.StatusResponse.ACCEPTED) {
                if (resp.getDateValidUntil() == null) {
                    owner.onCheckResult(new Pair(CheckResult.BAD, "date valid until missing"));
                } else {
                    // Dashes become dots, so a yyyy-MM-dd date matches the yyyy.MM.dd form stored
                    // in the preferences.
                    owner.onCheckResult(new Pair(CheckResult.SUCCESS, resp.getDateValidUntil().replace('-', '.')));
                }
            } else {
                owner.onCheckResult(new Pair(CheckResult.BAD, "rejected by " + resp.getRejectReason()));
            }
        }
    }

}
