package ru.dorvavik.container.flashcard.ui;

import ru.dorvavik.container.flashcard.quiz.CardHtmlListener;
import ru.dorvavik.container.flashcard.quiz.CardSide;
import ru.dorvavik.container.flashcard.quiz.QuizCard;

/**
 * Loads html into the front side web view without animation.
 */
final class CardHtmlLoader implements CardHtmlListener {
    private final FCQuizFragment fragment;
    
    CardHtmlLoader(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHtmlReady(String html, CardSide side, QuizCard card) {
        fragment.frontHtml = html;
        fragment.frontWebView.loadDataWithBaseURL("card://", fragment.frontHtml, "text/html", "utf-8", null);
        fragment.onPageReady();
    }
}
