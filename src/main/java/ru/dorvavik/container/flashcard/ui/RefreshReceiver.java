/*
 * On any broadcast it is registered for, checks whether every record in the adding controller's
 * box is selected and updates the select-all icon to match.
 */
package ru.dorvavik.container.flashcard.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
    final FCAddingCardsController controller;

    RefreshReceiver(FCAddingCardsController controller) {
        this.controller = controller;
    }

    public final void onReceive(Context context, Intent intent) {
        FCAddingCardsController.updateSelectAllIcon(controller.selectAllButton, !controller.box.isAllSelected());
    }
}
