/*
 * Captures a session's card list and position for saving. The list is the session's own object,
 * not a copy. Capturing clears every card's html listeners, and the live session sees this too,
 * since it holds the same cards.
 */
package ru.dorvavik.container.flashcard.quiz;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Сохраненный прогресс тестирования, для последующего восстановления
 */
public final class QuizSnapshot implements Serializable { // Набор карточек для тестирования с результатом
    private final List cards;
    private final int position;

    QuizSnapshot(QuizSession session) {
        cards = session.quizCards;
        position = session.position;

        for (Iterator cardIter = cards.iterator(); cardIter.hasNext(); ) {
            QuizCard card = (QuizCard) cardIter.next();
            card.clearListeners();
        }

    }

    public final List getCards() {
        return cards;
    }

    public final int getPosition() {
        return position;
    }
}
