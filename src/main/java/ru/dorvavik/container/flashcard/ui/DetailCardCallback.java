/*
 * Loads HTML that a QuizCard reports as ready into a given CardWebView, passing the card, its
 * record data and the position fixed at construction.
 */
package ru.dorvavik.container.flashcard.ui;

import ru.dorvavik.container.flashcard.quiz.CardHtmlListener;
import ru.dorvavik.container.flashcard.quiz.CardSide;
import ru.dorvavik.container.flashcard.quiz.QuizCard;
import ru.dorvavik.container.flashcard.ui.widget.CardWebView;

final class DetailCardCallback implements CardHtmlListener {
    final FCDetailSettingsFragment fragment;
    final CardWebView cardWebView;
    final int index;

    DetailCardCallback(FCDetailSettingsFragment fragment, CardWebView cardWebView, int index) {
        this.fragment = fragment;
        this.cardWebView = cardWebView;
        this.index = index;
    }

    @Override
    public final void onHtmlReady(String paramString, CardSide paramCardSide, QuizCard paramQuizCard) {
        cardWebView.loadCard(paramString, paramQuizCard, paramQuizCard.getCardRecord().getCardData(), index, null);
    }
}
