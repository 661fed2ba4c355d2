/*
 * Decides whether a product can be set up from dictionary files already on the device or must be
 * downloaded. transform unpacks a nested pair holding the ManageBasesDialog, the product, the
 * asset and demo dictionary infos and the product type. When everything is valid and a matching
 * file exists, it checks free space and starts a DictionaryMoveTask. Otherwise it closes the
 * dialog and falls back to DownloadManager.downloadWithPrompt with the stored callback and
 * afterCheck.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.util.Pair;
import android.widget.Toast;

import com.torvibex.component.http_downloader.Utils;

import java.io.File;

final class DictionaryCheckCallback implements Transformer {

    final Activity activity;
    final Transformer callback;
    final Runnable afterCheck;

    DictionaryCheckCallback(Activity activity, Transformer callback, Runnable afterCheck) {
        this.activity = activity;
        this.callback = callback;
        this.afterCheck = afterCheck;
    }

    @Override
    public Object transform(Object from) {
        Pair<Pair<ManageBasesDialog, ?>,
                Pair<DictionaryProduct, Pair<Pair<DictionaryInfo[], DictionaryInfo>, ProductType>>>
                p = (Pair) from;
        DictionaryProduct product = p.second.first;
        DictionaryInfo[] assetDictInfos = p.second.second.first.first;
        DictionaryInfo demoDictInfo = p.second.second.first.second;
        ProductType productType = p.second.second.second;
        // The checks short-circuit left to right, so ProductMatchCallable only runs when both
        // infos are valid.
        if (DictionaryValidator.isValid(assetDictInfos)
                && DictionaryValidator.isValid(demoDictInfo)
                && new ProductMatchCallable(this,
                assetDictInfos, product, productType).hasMatchingFile()) {
            // Space is measured on the file system that holds the demo dictionary, against the
            // bytes the product type reports as missing.
            if (Utils.hasEnoughFreeSpaceInFileSystemFor(new File(demoDictInfo.path), productType.missingBytes(product, demoDictInfo))) {
                DownloadManager.destFile(product, productType, demoDictInfo).delete();
                AppHelper.executeTask(new DictionaryMoveTask(this, p, assetDictInfos, product, productType, demoDictInfo), new Void[0]);
                // There are three results: true when the move has started, false when space is
                // short, and null after falling back to a download.
                return true;
            } else {
                Toast.makeText(activity, R.string.insufficient, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            p.first.first.dismiss();
            DownloadManager.downloadWithPrompt(activity, product, callback, afterCheck);
            return null;
        }
    }
}
