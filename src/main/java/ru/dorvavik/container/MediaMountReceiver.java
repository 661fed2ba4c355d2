/*
 * On every broadcast it receives, whatever media action it carries, clears DictionaryValidator's
 * cache and DownloadManager's states before the watcher notifies listeners, so listeners start
 * from cleared state.
 */
package ru.dorvavik.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MediaMountReceiver extends BroadcastReceiver {
  final MediaMountWatcher owner;

  MediaMountReceiver(MediaMountWatcher owner0) {
    owner = owner0;
  }

  public final void onReceive(Context context, Intent intent) {
    DictionaryValidator.resetCache();
    DownloadManager.clearStates();
    MediaMountWatcher mediaMountWatcher = owner;
    String action = intent.getAction();
    mediaMountWatcher.notifyListeners();
  }
}
