/*
 * Hands the back-side HTML a QuizCard produces for a fixed grid position to the adding
 * controller's shared web view, along with the card and its record data.
 */
package ru.dorvavik.container.flashcard.ui;

import ru.dorvavik.container.flashcard.quiz.CardHtmlListener;
import ru.dorvavik.container.flashcard.quiz.CardSide;
import ru.dorvavik.container.flashcard.quiz.QuizCard;

final class AddCardCallback implements CardHtmlListener {
    final FCAddingCardsController controller;
    final int index;

    AddCardCallback(FCAddingCardsController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public final void onHtmlReady(String paramString, CardSide side, QuizCard card) {
        // Serializes concurrent loadCard calls on the one shared view.
        synchronized (controller.cardWebView) {
            controller.cardWebView.loadCard(paramString, card, card.getCardRecord().getCardData(), index, null);
        }
    }
}
