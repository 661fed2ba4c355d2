package com.evrivo.component.guard;

/**
 * Version 5 of the answer adds the last day on which the serial may still be activated.
 */
public class ResponseGuardV5 extends ResponseGuardV4 {

    ResponseGuardV5(String body) {
        super(body);
    }

    /** yyyy-MM-dd, or null. */
    public String getDateActivateNotAfter() {
        return json == null || json.isNull("activate_not_after") ? null : json.optString("activate_not_after");
    }
}
