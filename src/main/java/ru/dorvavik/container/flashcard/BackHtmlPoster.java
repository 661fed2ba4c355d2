/*
 * Runnable that QuizCardLoadTask posts through the loader's Handler, so the rendered back-side
 * HTML is set on the quiz card on the handler's thread instead of the loading thread.
 */
package ru.dorvavik.container.flashcard;

import ru.dorvavik.container.flashcard.quiz.QuizCard;

final class BackHtmlPoster implements Runnable {

    final QuizCardLoadTask loader;
    final QuizCard card;
    final String html;

    BackHtmlPoster(QuizCardLoadTask loader, QuizCard card, String html) {
        this.loader = loader;
        this.card = card;
        this.html = html;
    }

    @Override
    public final void run() {
        card.setBackHtml(html);
    }
}
