/*
 * Transformer that takes a download size and opens the download dialog for a named dictionary
 * file, passing on the key and listener captured at construction.
 */
package com.torvibex.dictionary;

import android.app.Activity;

import java.io.File;

import ru.dorvavik.container.Transformer;

final class DictionaryLoadCallback implements Transformer {
    final Object key;
    final Activity activity;
    final File file;
    final String dictName;
    final DownloadCallback listener;

    DictionaryLoadCallback(Activity activity, String dictName, File file, Object key, DownloadCallback listener) {
        this.activity = activity;
        this.dictName = dictName;
        this.file = file;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final Object transform(Object value) {
        // The incoming value must be an Integer: another type throws ClassCastException, and null
        // fails when unboxed.
        final Integer downloadSize = (Integer) value;
        FileDownloader.showDownloadDialog(activity, dictName, downloadSize.intValue(), file, key, listener);
        return null;
    }
}
