package com.torvibex.component.http_downloader;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * What the app supplies for a download's notification: its layout, the ids of the views in it,
 * icons, texts and the intent a tap sends.
 */
public interface DownloadClientHelper {
    enum ID {
        LARGE_ICON, TITLE, WHEN, PROGRESS, TEXT, SUB_TEXT, INFO, SMALL_ICON
    }

    enum LAYOUT {
        NOTIFICATION
    }

    enum STRINGS {
        TITLE, TEXT, SUB_TEXT, SIZE, REMAINING, SPEED
    }

    Bitmap getLargeIcon(DownloadInfo info);

    PendingIntent getHandleIntent(DownloadInfo info, DownloadListener.Type type);

    String getString(DownloadInfo info, STRINGS string);

    int getId(ID id);

    int getLayout(DownloadInfo info, LAYOUT layout);

    int getSmallIcon(DownloadInfo info);
}
