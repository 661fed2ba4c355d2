package com.evrivo.component.guard;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.dorvavik.container.ivs.IvsClientResourcesImpl;

/**
 * Asks the licence server about a serial (v5) or about this device's trial of a product (v4).
 * Parameters go in headers, as for the account server. Do not call on the main thread. A
 * transport failure throws an exception with the message "ERROR_IO".
 */
public class SerialNumberChecker {
    private final IvsClientResourcesImpl res;

    public SerialNumberChecker(Context context) {
        res = new IvsClientResourcesImpl(context);
    }

    public ResponseGuardV4 checkSerialV4(String productCode) throws Exception {
        return new ResponseGuardV4(send("guard/v4", "product", productCode));
    }

    public ResponseGuardV5 checkSerialV5(String serial) throws Exception {
        return new ResponseGuardV5(send("guard/v5", "serial", serial));
    }

    /** Returns the body of a 200 answer, or null for any other code (an invalid answer). */
    private String send(String method, String name, String value) throws Exception {
        String base = res.getServerUrl();
        URL url = new URL((base.endsWith("/") ? base : base + "/") + method);
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(res.getConnectTimeout());
            conn.setReadTimeout(res.getReadTimeout());
            conn.addRequestProperty(name, value);
            conn.addRequestProperty("device-id", res.getDeviceId());
            conn.addRequestProperty("platform-id", res.getPlatformId());
            conn.addRequestProperty("lang", res.getLang());
            try {
                if (conn.getResponseCode() != 200) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            throw new Exception("ERROR_IO", e);
        }
    }
}
