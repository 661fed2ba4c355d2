package com.evrivo.core;

import android.util.Base64;

/**
 * Encodes entry blobs for storage in JSON.
 */
public final class EntryList {

    private EntryList() {
    }

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
