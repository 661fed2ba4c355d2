/*
 * Receiver for toast and snackbar actions, given the toast id and the serializable context passed
 * at launch, which may be null.
 */
package com.torvibex;

import java.io.Serializable;

public interface ToastCallback {
    public void onToastAction(int toastId, Serializable context);
}
