/*
 * Holds a platform record read from JSON, with a numeric id and an optional code and name, and
 * maps it onto a fixed enum of known platforms. PlatformEnum.get needs both id and code to match a
 * constant, and containsOneOf checks a list of constants for any of several wanted values.
 */
package com.torvibex.component.ivs.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IvsPlatform {
    private Integer mId;
    private String mCode;
    private String mName;

    /**
     * id is required and getInt throws JSONException if it is absent, while code and name fall
     * back to null.
     */
    public IvsPlatform(JSONObject obj) throws JSONException {
        mId = obj.getInt("id");
        mCode = obj.optString("code", null);
        mName = obj.optString("name", null);
    }

    public IvsPlatform(String response) throws JSONException {
        this(new JSONObject(response));
    }

    public enum PlatformEnum {
        ANY(1, "ANY"),
        IOS(2, "IOS"),
        ANDROID(3, "ANDROID"),
        OS_X(4, "OS_X"),
        WEB(5, "WEB"),
        WINDOWS_PHONE(6, "WINDOWS_PHONE"),
        WINDOWS(7, "WINDOWS"),
        LINUX(8, "LINUX");

        public final int id;
        private final String code;

        private PlatformEnum(int id, String code) {
            this.id = id;
            this.code = code;
        }

        /**
         * Example: id 2 with code "IOS" gives IOS, but id 2 with code "ANDROID" or with a null
         * code gives null.
         */
        public static PlatformEnum get(IvsPlatform platform) {
            for (PlatformEnum e : PlatformEnum.values()) {
                if (e.id == platform.mId && e.code.equals(platform.mCode)) return e;
            }
            return null;
        }

        /**
         * Throws IllegalArgumentException for a null list, null or empty varargs, or any null
         * element in what. Null entries in where are allowed and simply never match.
         */
        public static boolean containsOneOf(List<PlatformEnum> where, PlatformEnum... what) {
            if (where == null || what == null || what.length == 0) throw new IllegalArgumentException();
            for (PlatformEnum e : what) if (e == null) throw new IllegalArgumentException();
            for (PlatformEnum e : what) if (where.contains(e)) return true;
            return false;
        }
    }
}
