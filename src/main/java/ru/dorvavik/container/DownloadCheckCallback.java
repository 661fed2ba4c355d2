/*
 * Decides whether a download of one product component can start at the location held in a
 * DictionaryInfo. It writes nothing itself: it hands the info on to the wrapped listener, opens
 * the destination dialog with that same listener, or stops, and returns the outcome as a Boolean.
 */
package ru.dorvavik.container;

import android.app.Activity;

import com.torvibex.component.http_downloader.Utils;

import java.io.File;

final class DownloadCheckCallback implements Transformer
{
    final ProductType type;
    final DictionaryProduct product;
    final Activity activity;
    final Transformer listener;

    DownloadCheckCallback( ProductType type, DictionaryProduct product, Activity activity, Transformer listener )
    {
        this.type = type;
        this.product = product;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final Object transform(Object data)
    {
        DictionaryInfo info = (DictionaryInfo) data;
        boolean isCheck = false;

        // Free space is checked only for the part still missing, so a 100 MB component with 40 MB
        // already present needs 60 MB free.
        if ( DictionaryValidator.isValidPath( info.path ) && Utils.hasEnoughFreeSpaceInFileSystemFor( new File( info.path ), type.missingBytes( product, info ) ) ) {
            // With no network the listener is not called and false is returned, whereas the dialog
            // branch returns true.
            if ( !AppHelper.checkNetworkAvailable(activity) ) {
                isCheck = false;
            } else {
                listener.transform(info);
                isCheck = true;
            }
        } else {
            DownloadManager.showDestinationDialog(activity, product, type, listener);
            isCheck = true;
        }

        return isCheck;
    }
}
