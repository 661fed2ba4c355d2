/*
 * Runnable that QuizCardLoadTask posts through the loader's Handler, so the rendered front-side
 * HTML is set on the quiz card on the handler's thread instead of the loading thread.
 */
package ru.dorvavik.container.flashcard;

import ru.dorvavik.container.flashcard.quiz.QuizCard;

final class FrontHtmlPoster implements Runnable {

    final QuizCardLoadTask loader;
    final QuizCard card;
    final String html;

    FrontHtmlPoster(QuizCardLoadTask loader, QuizCard card, String html) {
        this.loader = loader;
        this.card = card;
        this.html = html;
    }

    @Override
    public final void run() {
        card.setFrontHtml(html);
    }
}
