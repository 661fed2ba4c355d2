/*
 * On each received broadcast, refreshes the detail fragment's select-all menu item from whether
 * all of its cards are selected.
 */
package ru.dorvavik.container.flashcard.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SettingsRefreshReceiver extends BroadcastReceiver {
    final FCDetailSettingsFragment fragment;

    SettingsRefreshReceiver(FCDetailSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onReceive(Context context, Intent intent) {
        FCSettingsFragment.updateSelectAllItem(fragment.selectAllItem, !fragment.areAllSelected());
    }
}
