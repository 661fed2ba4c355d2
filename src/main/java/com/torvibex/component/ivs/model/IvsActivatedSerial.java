/*
 * Turns a JSON response body listing activated serial codes into IvsActivatedSerial objects. parse
 * reads the top-level array and passes each element to the private constructor. The constructor
 * reads the id and three optional long timestamps, then builds product and platform lists through
 * IvsProduct and IvsPlatform. Each platform is also mapped to a PlatformEnum value in a parallel
 * list. Objects are created only through parse, and the getters hand back the internal lists
 * themselves.
 */
package com.torvibex.component.ivs.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IvsActivatedSerial {

    private String mId;
    private Long mStartDate;
    private Long mEndDate;
    private Long mActivationDate;
    private List<IvsProduct> mProducts;
    private List<IvsPlatform> mPlatforms;
    private ArrayList<IvsPlatform.PlatformEnum> mPlatformEnums;

    /**
     * Any JSONException, including a missing "activatedCustomerSerialCodes" array or one malformed
     * entry, discards everything parsed so far and yields an immutable empty list. Any other
     * exception is handled the same way, so callers get neither null nor a partial list.
     */
    public static List<IvsActivatedSerial> parse(String body) {
        List<IvsActivatedSerial> result;
        try {
            JSONObject obj = new JSONObject(body);
            JSONArray jsonSerials = obj.getJSONArray("activatedCustomerSerialCodes");
            result = new ArrayList<IvsActivatedSerial>(jsonSerials.length());
            for (int i = 0; i < jsonSerials.length(); i++) {
                JSONObject serialObj = jsonSerials.getJSONObject(i);
                IvsActivatedSerial serial = new IvsActivatedSerial(serialObj);
                result.add(serial);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = Collections.emptyList();
        } catch (Exception e) {
            e.printStackTrace();
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * A missing id, products or platforms key throws JSONException, which parse turns into an
     * empty result. The three dates may be absent or null.
     */
    private IvsActivatedSerial(JSONObject obj) throws JSONException {
        mId = obj.getString("id");
        mStartDate = getLongCanBeNull(obj, "startDate");
        mEndDate = getLongCanBeNull(obj, "endDate");
        mActivationDate = getLongCanBeNull(obj, "activationDate");
        parseProducts(obj.getJSONArray("products"));
        parsePlatforms(obj.getJSONArray("platforms"));
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, and both give null.
     * Otherwise optLong coerces the value, falling back to 0 when it isn't numeric.
     */
    private Long getLongCanBeNull(JSONObject obj, String key) {
        return obj.isNull(key) ? null : obj.optLong(key);
    }

    private void parseProducts(JSONArray jsonArray) throws JSONException {
        mProducts = new ArrayList<IvsProduct>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject productObj = jsonArray.getJSONObject(i);
            IvsProduct product = new IvsProduct(productObj);
            mProducts.add(product);
        }
    }

    /**
     * Both lists are filled in the same order, so mPlatformEnums at index i describes mPlatforms
     * at index i. An enum entry is null when the platform's id and code match no PlatformEnum
     * constant.
     */
    private void parsePlatforms(JSONArray jsonArray) throws JSONException {
        mPlatforms = new ArrayList<IvsPlatform>(jsonArray.length());
        mPlatformEnums = new ArrayList<IvsPlatform.PlatformEnum>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject productObj = jsonArray.getJSONObject(i);
            IvsPlatform platform = new IvsPlatform(productObj);
            mPlatforms.add(platform);
            IvsPlatform.PlatformEnum e = IvsPlatform.PlatformEnum.get(platform);
            mPlatformEnums.add(e);
        }
    }

    public String getId() {
        return mId;
    }

    public Long getStartDate() {
        return mStartDate;
    }

    public Long getEndDate() {
        return mEndDate;
    }

    public Long getActivationDate() {
        return mActivationDate;
    }

    public List<IvsPlatform> getPlatforms() {
        return mPlatforms;
    }

    public List<IvsProduct> getProducts() {
        return mProducts;
    }

    /**
     * May hold null entries for platforms that match no constant; see parsePlatforms.
     */
    public ArrayList<IvsPlatform.PlatformEnum> getPlatformEnums() {
        return mPlatformEnums;
    }
}
