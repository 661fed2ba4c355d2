/*
 * Stores a set of hidden block names for each dictionary product in a preferences file and
 * broadcasts changes through a content URI. forProduct caches one instance per product in a static
 * map. Each instance loads its semicolon-terminated list once from the key "unc_" plus the product
 * code. Observers registered on the URI are told after every setHidden call.
 */
package ru.dorvavik.container;

import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.text.TextUtils;

import com.torvibex.dictionary.LaunchApplication;

import java.util.HashMap;

public final class HiddenBlocksStore {
    public static HiddenBlocksStore forProduct(final DictionaryProduct product) {
        // Lookup uses the product's equals and hashCode, so equal products share one instance and
        // its in-memory list.
        if (!instances.containsKey(product)) {
            instances.put(product, new HiddenBlocksStore(product));
        }
        return (HiddenBlocksStore) instances.get(product);
    }

    public static void registerObserver(ContentObserver observer) {
        LaunchApplication.getContext().getContentResolver().registerContentObserver(settingsUri, false, observer);
    }

    public static void unregisterObserver(ContentObserver observer) {
        LaunchApplication.getContext().getContentResolver().unregisterContentObserver(observer);
    }

    public final String getHiddenList() {
        return hiddenList;
    }

    public final void setHidden(String name, boolean hide) {
        if (hide) {
            if (isHidden(name)) {
                hiddenList = hiddenList.replace(name + ";", "");
                prefs.edit().putString(prefKey, hiddenList).commit();
            }
        } else {
            if (!isHidden(name)) {
                hiddenList += name + ";";
                prefs.edit().putString(prefKey, hiddenList).commit();
            }
        }
        // Observers are notified even when the list did not change.
        LaunchApplication.getContext().getContentResolver().notifyChange(settingsUri, null);
    }

    /**
     * Empty or null names are never hidden. The stored string splits into names, so "a;b;" gives a
     * and b, and a match must be exact.
     */
    public final boolean isHidden(final String name) {
        if (!TextUtils.isEmpty(name)) {
            String[] split = hiddenList.split(";");
            for (String s : split) {
                if (name.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    private HiddenBlocksStore(final DictionaryProduct b) {
        prefKey = "unc_" + b.code;
        hiddenList = prefs.getString(prefKey, "");
    }

    private final String prefKey;
    private String hiddenList;
    private static final SharedPreferences prefs = PreferencesHelper.getPrefs(LaunchApplication.getContext(), PreferencesHelper.HideBlocks);
    private static final HashMap instances = new HashMap();
    private static final Uri settingsUri = Uri.parse("content://" + LaunchApplication.getContext().getPackageName() + "/hide_settings");
}
