package ru.dorvavik.container;

import android.content.Context;
import android.os.Environment;

import com.torvibex.dictionary.LaunchApplication;

import java.io.File;
import java.util.LinkedList;

/**
 * Knows the storages that can hold bases: the app's internal directory, the primary external one
 * (the default) and any removable cards. The list is cached until resetCache, which the media
 * mount receiver calls.
 */
final class DictionaryValidator {
    static DictionaryInfo internalStorage;
    static DictionaryInfo defaultStorage;
    private static LinkedList<DictionaryInfo> storages;

    private static synchronized LinkedList<DictionaryInfo> load() {
        if (storages == null) {
            Context context = LaunchApplication.getInstance();
            storages = new LinkedList<DictionaryInfo>();
            defaultStorage = null;
            File[] external = context.getExternalFilesDirs(null);
            for (int i = 0; i < external.length; i++) {
                File dir = external[i];
                if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    continue;
                }
                DictionaryInfo info = i == 0
                        ? new DictionaryInfo(dir.getAbsolutePath(), Environment.isExternalStorageEmulated(dir), Environment.isExternalStorageRemovable(dir), true)
                        : new DictionaryInfo(dir.getAbsolutePath(), false, true, false);
                if (i == 0) {
                    defaultStorage = info;
                }
                storages.add(info);
            }
            File internal = new File(context.getFilesDir(), "bases");
            internal.mkdirs();
            internalStorage = new DictionaryInfo(internal.getAbsolutePath(), false, false, false);
            if (defaultStorage == null) {
                defaultStorage = internalStorage;
            }
            storages.add(internalStorage);
        }
        return storages;
    }

    /**
     * Every storage, internal last.
     */
    static LinkedList<DictionaryInfo> getStorages() {
        return new LinkedList<DictionaryInfo>(load());
    }

    static LinkedList<DictionaryInfo> getAll() {
        return getStorages();
    }

    /**
     * The external storages that can be written now; internal storage is not among them.
     */
    static LinkedList<DictionaryInfo> getWritableStorages() {
        LinkedList<DictionaryInfo> writable = new LinkedList<DictionaryInfo>();
        for (DictionaryInfo info : load()) {
            if (info != internalStorage && isValid(info)) {
                writable.add(info);
            }
        }
        return writable;
    }

    static void resetCache() {
        synchronized (DictionaryValidator.class) {
            storages = null;
        }
        load();
    }

    static boolean containsInternal(LinkedList<DictionaryInfo> list) {
        load();
        return list.contains(internalStorage);
    }

    static boolean containsDefault(LinkedList<DictionaryInfo> list) {
        load();
        return list.contains(defaultStorage);
    }

    /**
     * A storage is valid while its directory exists, or can be made, and can be written.
     */
    static boolean isValid(DictionaryInfo info) {
        File dir = new File(info.path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    static boolean isValid(DictionaryInfo[] infos) {
        for (DictionaryInfo info : infos) {
            if (!isValid(info)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the path lies in one of the storages.
     */
    static boolean isValidPath(String path) {
        for (DictionaryInfo info : load()) {
            if (path.startsWith(info.path + File.separator) || path.equals(info.path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-removable storage in the list is on the same memory as the default storage when that
     * one is listed too and is not removable either.
     */
    static boolean sharesDefaultStorage(DictionaryInfo info, LinkedList<DictionaryInfo> list) {
        load();
        return info != defaultStorage && list.contains(defaultStorage) && !info.removable && !defaultStorage.removable;
    }
}
