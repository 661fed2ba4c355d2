/*
 * Callback that MediaMountWatcher invokes after a media broadcast has reset cached dictionary
 * state.
 */
package ru.dorvavik.container;

public interface MediaStateListener {
  void onMediaChanged();
}
