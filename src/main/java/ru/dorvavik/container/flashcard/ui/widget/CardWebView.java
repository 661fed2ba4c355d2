package ru.dorvavik.container.flashcard.ui.widget;

import android.util.SparseArray;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import ru.dorvavik.container.flashcard.quiz.CardHtmlListener;
import ru.dorvavik.container.flashcard.quiz.CardSide;
import ru.dorvavik.container.flashcard.quiz.QuizCard;

/**
 * Keeps the rendered html of every card of a grid by grid position, hands it to the cell bound to
 * that position, and shows the tapped card in full in the web view.
 */
public final class CardWebView {
    private final WebView webView;
    private final SparseArray<String> pages = new SparseArray<String>();
    private final SparseArray<CardTag> cells = new SparseArray<CardTag>();

    public CardWebView(WebView webView) {
        this.webView = webView;
    }

    // Stores the card's html for its position; the cell shown there picks it up at once.
    public final void loadCard(String html, QuizCard card, String cardData, int index, Runnable onLoaded) {
        pages.put(index, html);
        CardTag cell = cells.get(index);
        if (cell != null && cell.index == index) {
            cell.showText(html, cardData);
        }
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    final void bind(int index, CardTag cell) {
        cells.put(index, cell);
    }

    final String getHtml(int index) {
        return pages.get(index);
    }

    final void show(int index) {
        String html = pages.get(index);
        if (html != null) {
            webView.loadDataWithBaseURL("card://", html, "text/html", "utf-8", null);
        }
    }

    public final void clear() {
        pages.clear();
        webView.loadDataWithBaseURL("card://", "", "text/html", "utf-8", null);
    }

    // Asks every card again for its back side, at the same positions.
    public final void setCards(ArrayList cards) {
        for (int i = 0; i < cards.size(); i++) {
            ((QuizCard) cards.get(i)).requestBackHtml(new PageListener(i));
        }
    }

    public final void stop() {
        webView.stopLoading();
    }

    public final void release(List cards) {
        for (Object card : cards) {
            ((QuizCard) card).clearListeners();
        }
        cells.clear();
        pages.clear();
    }

    private final class PageListener implements CardHtmlListener {
        private final int index;

        PageListener(int index) {
            this.index = index;
        }

        @Override
        public void onHtmlReady(String html, CardSide cardSide, QuizCard quizCard) {
            loadCard(html, quizCard, quizCard.getCardRecord().getCardData(), index, null);
        }
    }
}
