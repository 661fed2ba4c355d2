/*
 * Copies one dictionary's file out of the app assets on a background thread and reports success as
 * the task's Boolean result.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

final class DictionaryCopyTask extends AsyncTask<String, Void, Boolean> {
    final Context context;

    final DictionaryProduct item;

    DictionaryCopyTask(Context context, DictionaryProduct item) {
        this.context = context;
        this.item = item;
    }

    @Override
    protected final Boolean doInBackground(String... args) {
        // args[0] is the target directory, so at least one argument must be passed to execute.
        final File to = new File(args[0], ProductType.DICT.fileName(item));
        // The source is the DICT variant folder joined with the item's sdc file name, while the
        // target uses fileName.
        final String assetPath = ProductType.DICT.variant() + File.separator + ProductType.DICT.sdcFileName(item);
        return AppHelper.copyAssetToFile(context, assetPath, to);
    }
}
