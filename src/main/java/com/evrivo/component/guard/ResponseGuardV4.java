package com.evrivo.component.guard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The serial server's answer: accepted (with an end date when the licence has one) or rejected
 * with a reason. An answer that cannot be read is invalid and counts as neither.
 */
public class ResponseGuardV4 {

    public enum StatusResponse {
        ACCEPTED, REJECTED
    }

    public enum RejectReason {
        INVALID, ACTIVATION_PERIOD_EXPIRED, USAGE_PERIOD_EXPIRED, MAX_USERS_EXCEEDED, BLOCKED,
        PLATFORM_NOT_ALLOWED
    }

    private boolean invalid;
    private StatusResponse status;
    private RejectReason rejectReason;
    private String dateValidUntil;
    final JSONObject json;

    /** body is the response text, or null when the server answered with an error code. */
    ResponseGuardV4(String body) {
        JSONObject parsed = null;
        try {
            parsed = new JSONObject(body);
            status = StatusResponse.valueOf(parsed.getString("status"));
            if (status == StatusResponse.REJECTED) {
                rejectReason = RejectReason.valueOf(parsed.getString("reason"));
            }
            dateValidUntil = parsed.isNull("valid_until") ? null : parsed.getString("valid_until");
        } catch (JSONException | RuntimeException e) {
            invalid = true;
        }
        json = parsed;
    }

    public boolean isInvalide() {
        return invalid;
    }

    public StatusResponse getStatus() {
        return status;
    }

    public RejectReason getRejectReason() {
        return rejectReason;
    }

    /** yyyy-MM-dd, or null when the licence has no end. */
    public String getDateValidUntil() {
        return dateValidUntil;
    }
}
