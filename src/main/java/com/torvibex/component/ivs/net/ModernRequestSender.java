/*
 * Overrides GET to use HttpsURLConnection instead of the Apache client of RequestSender, keeping
 * the same status-code handling. DELETE and POST are inherited unchanged. The body is read through
 * the inherited transferData before the status switch runs.
 */
package com.torvibex.component.ivs.net;

import com.torvibex.component.ivs.IvsClientResources;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class ModernRequestSender extends RequestSender {
    public ModernRequestSender(IvsClientResources res) {
        super(res);
    }

    @Override
    public IvsRequest sendGet(IvsRequest request) throws StopRequestException {
        try {
            URL url = request.getUrl();
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(mResources.getConnectTimeout());
            conn.setReadTimeout(mResources.getReadTimeout());
            addRequestHeaders(request, conn);
            int responseCode = conn.getResponseCode();
            // The code is stored before the body is read, so it stays on the request even if
            // reading the body throws.
            request.setResponseCode(responseCode);
            transferData(request, conn);

            switch (request.getResponseCode()) {
                case 200:
                    break;
                case 401:
                    throw new StopRequestException(ServerPlainTextError.get(request.getResponseData(), Status.HTTP_CODE_401_UNAUTHORIZED),
                            conn.getResponseMessage());
                case 403:
                    throw new StopRequestException(ServerPlainTextError.get(request.getResponseData(), Status.HTTP_CODE_403_FORBIDDEN),
                            conn.getResponseMessage());
                default:
                    StopRequestException.throwUnhandledHttpError(request.getResponseCode(), conn.getResponseMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new StopRequestException(Status.HTTP_DATA_ERROR, e);
        }
        return request;
    }

    /**
     * Unlike the base class version, adds no Accept-Encoding header.
     */
    void addRequestHeaders(IvsRequest request, URLConnection conn) {
        if (request.getHeader() != null) {
            Map<String, String> header = request.getHeader();
            for (String key : header.keySet()) {
                conn.addRequestProperty(key, header.get(key));
            }
        }
    }
}
