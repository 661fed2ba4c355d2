/*
 * Keeps one process-wide receiver for media mounted, removed and unmounted broadcasts and fans
 * each broadcast out to registered MediaStateListener objects. register builds a fresh
 * MediaMountReceiver on each call, first unregistering the previous one when it was registered on
 * the current Application.
 */
package ru.dorvavik.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.torvibex.dictionary.LaunchApplication;

import java.util.HashSet;
import java.util.Iterator;

public final class MediaMountWatcher {
  private static MediaMountWatcher instance;
  private BroadcastReceiver mediaReceiver;
  /** The Application the receiver went to; a new one (as each test run makes) never had it. */
  private Context receiverContext;
  /**
   * Being a set, adding the same listener twice keeps one entry, and notification order is
   * unspecified.
   */
  private HashSet listeners = new HashSet(2);

  private MediaMountWatcher() {
  }

  public static MediaMountWatcher getInstance() {
    if (instance == null) {
      instance = new MediaMountWatcher();
    }
    return instance;
  }

  public final void addListener(MediaStateListener listener) {
    listeners.add(listener);
  }

  public final void register() {
    if (mediaReceiver != null) {
      if (receiverContext == LaunchApplication.getInstance()) {
        receiverContext.unregisterReceiver(mediaReceiver);
      }
      mediaReceiver = null;
    }
    IntentFilter filter = new IntentFilter();
    // Media broadcasts carry a file URI, and a filter with no data scheme would not match intents
    // that have data.
    filter.addDataScheme("file");
    filter.addAction("android.intent.action.MEDIA_MOUNTED");
    filter.addAction("android.intent.action.MEDIA_REMOVED");
    filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
    BroadcastReceiver receiver = new MediaMountReceiver(this);
    mediaReceiver = receiver;
    receiverContext = LaunchApplication.getInstance();
    receiverContext.registerReceiver(receiver, filter);
  }

  public final void removeListener(MediaStateListener listener) {
    listeners.remove(listener);
  }

  final void notifyListeners() {
    // Iterates the live set, so a listener must not add or remove listeners inside onMediaChanged.
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((MediaStateListener)iterator.next()).onMediaChanged();
    }
  }
}
