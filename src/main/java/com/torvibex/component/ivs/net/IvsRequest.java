/*
 * Describes one call to the server as a URL plus a map of HTTP headers. The headers carry
 * credentials and device data and, for purchases, the purchase fields. Static factories fill both
 * from IvsClientResources and IvsUser, and the HTTP method is chosen later by whichever
 * RequestSender method is called. A sender copies the header map onto its connection, then stores
 * the status code and body back through the package-private setters. The same object therefore
 * serves as both request and result.
 */
package com.torvibex.component.ivs.net;

import android.text.TextUtils;
import android.util.Log;

import com.torvibex.component.ivs.IvsClientResources;
import com.torvibex.component.ivs.model.IvsUser;
import com.torvibex.component.ivs.model.Purchase;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class IvsRequest {

    /**
     * Null until a sender has stored a response.
     */
    private Integer mResponseCode;
    private String mResponseData;
    private URL mUrl;
    private Map<String, String> mHeader;

    public String getResponseData() {
        return mResponseData;
    }

    void setResponseData(String contents) {
        mResponseData = contents;
    }

    public Integer getResponseCode() {
        return mResponseCode;
    }

    void setResponseCode(Integer responseCode) {
        this.mResponseCode = responseCode;
    }

    public URL getUrl() {
        return mUrl;
    }

    public Map<String, String> getHeader() {
        return mHeader;
    }

    public static IvsRequest createGetSerials(IvsClientResources res, IvsUser user) throws MalformedURLException {
        IvsRequest result = new IvsRequest();
        result.mHeader = createHeader(res, user);
        result.mUrl = concatUrl(res.getServerUrl(), res.getServerMethodActivatedSerials());
        return result;
    }

    /**
     * Uses the same headers as createGetSerials; only the path differs, and the caller picks the
     * HTTP method.
     */
    public static IvsRequest createRemoveDevice(IvsClientResources res, IvsUser user) throws MalformedURLException {
        IvsRequest result = new IvsRequest();
        result.mHeader = createHeader(res, user);
        result.mUrl = concatUrl(res.getServerUrl(), res.getServerMethodCustomerDevice());
        return result;
    }

    /**
     * Shares its URL with createPostIAP, which differs only by adding the purchase headers.
     */
    public static IvsRequest createGetIAP(IvsClientResources res, IvsUser user) throws MalformedURLException {
        IvsRequest result = new IvsRequest();
        result.mHeader = createHeader(res, user);
        result.mUrl = concatUrl(res.getServerUrl(), res.getServerMethodCustomerIAP());
        return result;
    }

    public static IvsRequest createPostIAP(IvsClientResources res, IvsUser user, Purchase purchase) throws MalformedURLException {
        IvsRequest result = new IvsRequest();
        result.mHeader = createHeader(res, user, purchase);
        result.mUrl = concatUrl(res.getServerUrl(), res.getServerMethodCustomerIAP());
        return result;
    }

    /**
     * Joins base and path with exactly one slash whether or not either side supplies one: "base/"
     * + "iap" and "base" + "/iap" both give "base/iap". Only a single trailing slash is stripped
     * from the base.
     */
    private static URL concatUrl(String url, String path) throws MalformedURLException {
        String serverUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        String methodPath = path.startsWith("/") ? path : "/" + path;
        serverUrl += methodPath;
        return new URL(serverUrl);
    }

    /**
     * Every value is sent as a string. state and ivsId are widened to long only for Long.toString,
     * which gives the same digits.
     */
    private static Map<String, String> createHeader(IvsClientResources res, IvsUser user, Purchase purchase) {
        Map<String, String> mHeader = createHeader(res, user);
        mHeader.put("orderId", purchase.orderId);
        mHeader.put("productId", purchase.productId);
        mHeader.put("purchaseToken", purchase.token);
        mHeader.put("packageName", purchase.packageName);
        mHeader.put("purchaseTime", Long.toString(purchase.time));
        mHeader.put("purchaseState", Long.toString(purchase.state));
        mHeader.put("ivs-id", Long.toString(purchase.ivsId));
        return mHeader;
    }

    /**
     * The hash flag selects the key names: loginOrEmail and pwd-hash when it is set, login and pwd
     * otherwise. Both variants send user.getPassHash(). A HashMap gives the headers no fixed
     * order.
     */
    private static Map<String, String> createHeader(IvsClientResources res, IvsUser user) {
        HashMap<String, String> result = new HashMap<String, String>();

        result.put("device-id", res.getDeviceId());
        result.put("platform-id", res.getPlatformId());
        result.put("lang", res.getLang());

        if (res.needComputePasswordHash()) {
            result.put("loginOrEmail", user.getLogin());
            result.put("pwd-hash", user.getPassHash());
        } else {
            result.put("login", user.getLogin());
            result.put("pwd", user.getPassHash());
        }
        return result;
    }

    /**
     * Copies every header entry onto the connection as a request property and logs each key.
     */
    void addRequestHeaders(URLConnection conn) {
        if (mHeader != null) {
            for (String key : mHeader.keySet()) {
                conn.addRequestProperty(key, mHeader.get(key));
                String prop = conn.getHeaderField(key);
                Log.d("shdd", this.hashCode() + "|\tIvsRequest.addRequestHeaders; " + key + ":" + prop);
            }
            conn.getHeaderFields();
        }
    }

    /**
     * Requests from the factories always have a URL and at least the device, platform and language
     * keys, so they never count as empty by this test.
     */
    public boolean isEmpty() {
        return mUrl == null || TextUtils.isEmpty(mUrl.toString()) || mHeader == null || mHeader.isEmpty();
    }

    @Override
    public String toString() {
        return "IvsRequest ( " + mUrl + mHeader + " )";
    }
}
