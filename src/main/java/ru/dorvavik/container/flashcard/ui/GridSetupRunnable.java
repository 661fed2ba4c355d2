/*
 * Posted by the adding controller to build its CardArrayAdapter in ADD_CARDS mode and attach it to
 * the grid. Only after that does it start listening for item-click broadcasts.
 */
package ru.dorvavik.container.flashcard.ui;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;

import ru.dorvavik.container.flashcard.ui.adapter.CardArrayAdapter;

final class GridSetupRunnable implements Runnable {
    final FCAddingCardsController controller;
    final GridView gridView;

    GridSetupRunnable(FCAddingCardsController controller, GridView gridView) {
        this.controller = controller;
        this.gridView = gridView;
    }

    public final void run() {
        controller.cardAdapter = new CardArrayAdapter(controller.fragment.getActivity(), this.gridView, controller.cards, FlashCardListMode.ADD_CARDS, controller.cardWebView);
        this.gridView.setAdapter(controller.cardAdapter);

        // The receiver listens for the item-click broadcast and is removed in the controller's
        // onDismiss.
        LocalBroadcastManager.getInstance(controller.fragment.getActivity()).registerReceiver(controller.refreshReceiver, new IntentFilter("FC_HOLDER_ITEM_CLICK_BROADCAST"));
    }
}
