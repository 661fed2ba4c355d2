package com.torvibex.component.ivs.net;

import java.io.IOException;

/**
 * Ends a request with the Status that the controller reports instead of a result.
 */
public class StopRequestException extends Exception {
    private final Status status;

    public StopRequestException(Status status, String message) {
        super(message);
        this.status = status;
    }

    public StopRequestException(Status status, IOException cause) {
        super(cause);
        this.status = status;
    }

    public StopRequestException(Status status, String message, IOException cause) {
        super(message, cause);
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /** Any response code other than 200, 401 and 403. */
    public static void throwUnhandledHttpError(Integer code, String message) throws StopRequestException {
        throw new StopRequestException(Status.HTTP_UNDEFINED, "Unhandled HTTP response: " + code + " " + message);
    }
}
