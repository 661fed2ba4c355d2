package com.evrivo.component.guard;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Values every request to the licence servers carries.
 */
public final class RequestUtils {

    private RequestUtils() {
    }

    /** The system's id of this device and user; a random one where the system has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }
}
