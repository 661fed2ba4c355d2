package ru.dorvavik.container.flashcard.quiz;

/**
 * Отслеживает событие готовности html контента
 */
public interface CardHtmlListener {

    /**
     * Called when the html of the given side is ready. It can run inside the request call itself.
     */
    public void onHtmlReady(String html, CardSide cardSide, QuizCard quizCard);
}
