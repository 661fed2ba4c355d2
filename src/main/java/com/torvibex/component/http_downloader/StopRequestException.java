/*
 * Carries a Status with the exception, so a failed transfer ends with one throw and its outcome is
 * read from the public field. throwUnhandledHttpError turns a raw response code into one of these
 * statuses.
 */
package com.torvibex.component.http_downloader;

/**
 * Ends a transfer with the status the listeners are given.
 */
public class StopRequestException extends Exception {
    public final Status status;

    public StopRequestException(Status status, String message) {
        super(message);
        this.status = status;
    }

    public StopRequestException(Status status, Throwable cause) {
        super(cause);
        this.status = status;
    }

    /**
     * Maps an HTTP code the transfer does not handle to its status.
     */
    public static void throwUnhandledHttpError(int code, String message) throws StopRequestException {
        Status status;
        // The order of tests matters: 500 and 503 are checked before the 400–599 range, so they
        // get their own statuses. For example, 503 gives HTTP_CODE_503_UNAVAILABLE, 404 gives the
        // 400–600 status, and 200 or 600 fall to the other status.
        if (code == 500) {
            status = Status.HTTP_CODE_500_INTERNAL_ERROR;
        } else if (code == 503) {
            status = Status.HTTP_CODE_503_UNAVAILABLE;
        } else if (code >= 300 && code < 400) {
            status = Status.HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT;
        } else if (code >= 400 && code < 600) {
            status = Status.HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER;
        } else {
            status = Status.HTTP_CODE_all_UNHANDLED_OTHER;
        }
        throw new StopRequestException(status, "HTTP " + code + " " + message);
    }
}
