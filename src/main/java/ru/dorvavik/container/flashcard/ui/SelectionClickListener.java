/*
 * Handles the adding panel's info, select-all and done buttons by view id.
 */
package ru.dorvavik.container.flashcard.ui;

import android.view.View;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.quiz.QuizCard;

import java.util.ArrayList;

final class SelectionClickListener implements View.OnClickListener {
    final FCAddingCardsController controller;

    SelectionClickListener(FCAddingCardsController controller) {
        this.controller = controller;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.info:
                FCAddingCardsActivity.showAddingInfo(controller.fragment);

                break;

            case R.id.select_all:
                // Toggles the cards as a group. If all were selected, every card is cleared;
                // otherwise every card is selected. The grid is then redrawn.
                boolean on = controller.box.isAllSelected();

                for (QuizCard card : (ArrayList<QuizCard>) controller.cards) {
                    card.getCardRecord().setSelected(!on);
                }

                controller.cardAdapter.notifyDataSetChanged();

                // Passes the state from before the toggle, which equals the new "not all selected"
                // value used by the other icon updates.
                FCAddingCardsController.updateSelectAllIcon(controller.selectAllButton, on);

                break;

            // Commits the box and refreshes the web view before closing the panel.
            case R.id.done:
                controller.saveAndRefresh();

                controller.cardPanel.dismiss();
        }
    }
}
