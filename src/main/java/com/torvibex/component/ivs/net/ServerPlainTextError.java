package com.torvibex.component.ivs.net;

import java.util.Locale;

/**
 * The server explains a 401/403 in a plain-text body; this tells which part was refused.
 */
public final class ServerPlainTextError {

    private ServerPlainTextError() {
    }

    /** Falls back to the status of the response code when the body names nothing known. */
    public static Status get(String body, Status fallback) {
        String text = body == null ? "" : body.toLowerCase(Locale.ENGLISH);
        if (fallback == Status.HTTP_CODE_401_UNAUTHORIZED) {
            if (text.contains("password")) {
                return Status.HTTP_CODE_401_UNAUTHORIZED_PASSWORD;
            }
            if (text.contains("login")) {
                return Status.HTTP_CODE_401_UNAUTHORIZED_LOGIN;
            }
        } else if (fallback == Status.HTTP_CODE_403_FORBIDDEN && text.contains("device")) {
            return Status.HTTP_CODE_403_FORBIDDEN_DEVICE_LIMIT;
        }
        return fallback;
    }
}
