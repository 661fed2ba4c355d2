/*
 * Runs one quiz round over the selected records of enabled boxes. A new session draws up to
 * NUMBER_OF_CARDS random cards. A copy replays the same cards after resetting them. A session
 * built from a QuizSnapshot rebuilds the cards and keeps only the saved ones, with their progress.
 * Callers step through with hasNext and next, read the card last handed out with current, may drop
 * it with remove, and finish with getSummaryHtml. position counts cards handed out and is read by
 * QuizSnapshot through package access.
 */
package ru.dorvavik.container.flashcard.quiz;

import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.model.CardRecord;
import ru.dorvavik.container.flashcard.model.FlashCard;

/**
 * Сессия тестирования - текущее состояние всех карточек в цикле тестирования, и общая статистика
 */
public final class QuizSession {
    private static final int NUMBER_OF_CARDS = 20;

    Set flashCards; // Исходный набор карточек
    int position; // Текущее положение в списке карточек для тестирования
    List quizCards; // Выбранные из списка flashCards карточки для прохождения тестирования

    public QuizSession(Set flashCards) {
        this.flashCards = flashCards;
        this.quizCards = pickRandomCards(this.flashCards);
        this.position = 0;
    }

    /**
     * The cards are the same objects as in the other session, so the reset is visible there too.
     */
    public QuizSession(QuizSession otherQuizSession) {
        this.flashCards = otherQuizSession.flashCards;
        this.quizCards = otherQuizSession.quizCards;
        // сбрасываем состояния всех карточек для повторного тестирования
        for (QuizCard card : (List<QuizCard>) otherQuizSession.quizCards) {
            card.reset();
        }
        this.position = 0;
    }

    public QuizSession(QuizSnapshot progress, Set set) {
        this.flashCards = set;
        this.quizCards = buildQuizCards(this.flashCards);
        this.position = progress.getPosition();
        restoreCards(progress.getCards());
    }

    private static List buildQuizCards(Set flashCards) {
        List list = new ArrayList();
        for (FlashCard flashCard : (Set<FlashCard>) flashCards) {
            if (flashCard.isEnabled()) list.addAll(quizCardsOf(flashCard));
        }
        return list;
    }

    private static List quizCardsOf(FlashCard flashCard) {
        List result = new ArrayList();
        for (CardRecord cardRecord : flashCard.getRecords()) {
            if (cardRecord.isSelected()) result.add(new QuizCard(cardRecord, flashCard));
        }
        return result;
    }

    /**
     * Rebuilds the list in snapshot order from the freshly built cards and copies saved progress
     * onto each match found through QuizCard.equals; saved cards with no match among selected
     * records of enabled boxes are dropped.
     */
    private void restoreCards(List cards) {
        List newCards = new ArrayList();
        for (Iterator iterator = cards.iterator(); iterator.hasNext(); ) {
            QuizCard quizCard = (QuizCard) iterator.next();
            int position = quizCards.indexOf(quizCard);
            if (position >= 0) {
                QuizCard current = (QuizCard) quizCards.get(position);
                current.copyFrom(quizCard);
                newCards.add(current);
            }
        }

        quizCards = newCards;
    }

    /**
     * Выбор случайных карточек для тестирования из общего набора карточек
     * @param flashCards - все карточки
     * @return список карточек для тестирования
     */
    private static List pickRandomCards(Set flashCards) {
        List cards = new ArrayList();
        List list = new ArrayList();

        // сначала подготавливаем списки карточек для каждого включенного набора
        for (Iterator flashCardTypes = flashCards.iterator(); flashCardTypes.hasNext(); ) {
            FlashCard flashCard = (FlashCard) flashCardTypes.next();
            if (flashCard.isEnabled()) list.add(quizCardsOf(flashCard));
        }
        Random random = new Random();
        // Выбираем случайный индекс в массиве типов карточек
        int formPosition = random.nextInt(list.size());

        // Набираем карточки, пока их меньше NUMBER_OF_CARDS
        while (!list.isEmpty() && cards.size() < NUMBER_OF_CARDS) {
            // Выбираем новую позицию, отличную от предыдущей, если есть из чего выбирать
            int oldFormPosition = formPosition;
            // While more than one box list remains, the index changes before every pick. Example
            // with lists of 3 and 1 cards, starting at 0: take from the second list, then from the
            // first; the second list is then found empty and removed, and the last two come from
            // the first list. That gives all 4 cards, since 4 is under NUMBER_OF_CARDS.
            while (formPosition == oldFormPosition && list.size() > 1) {
                formPosition = random.nextInt(list.size());
            }

            // извлекаем список вопросов по выбранной позиции
            List questionsList = (List) list.get(formPosition);
            // Если в списке нет вопросов
            if (questionsList.isEmpty()) {
                // Reset to 0 because the removed index may now be out of range.
                list.remove(formPosition);
                formPosition = 0;
            } else {
                // Выбираем случайно позицию в questionsList и извлекаем из нее объект
                int questionPosition = random.nextInt(questionsList.size());
                QuizCard question = (QuizCard) questionsList.remove(questionPosition);
                cards.add(question);
            }
        }
        return cards;
    }

    public final QuizSnapshot getSnapshot() {
        return new QuizSnapshot(this);
    }

    /**
     * Expects the card handed out last. Decrementing position makes next() return the card that
     * followed it. Example: after next() returned index 2, position is 3; removing that card
     * shifts the list, and position 2 then holds the former index 3. Deselecting the record keeps
     * it out of sessions built later.
     */
    public final void remove(QuizCard quizCard) {
        quizCard.getCardRecord().setSelected(false);
        position--;
        quizCards.remove(quizCard);
    }

    public final boolean hasNext() {
        return position < quizCards.size();
    }

    public final QuizCard next() {
        return (QuizCard) quizCards.get(position++);
    }

    /**
     * Returns the card last returned by next(), the first card before any next() call, or null
     * when there are no cards.
     */
    public final QuizCard current() {
        if (quizCards.isEmpty())
            return null;
        int idx = position - 1;
        return (QuizCard) (quizCards.get(idx < 0 ? 0 : idx));
    }

    /**
     * Every card needs a non-null answer, because it is unboxed. Example: 10 cards with 4 right
     * give 6 wrong, more than right, so the empty-quiz text is used. With 5 right the counts tie
     * and the normal statistic text is used. Either text gets both counts substituted.
     */
    public final String getSummaryHtml() {
        int all = quizCards.size();
        int right = 0;
        for (Iterator iter = quizCards.iterator(); iter.hasNext(); ) {
            QuizCard element = (QuizCard) iter.next();
            if (element.getAnswer().booleanValue())
                ++right;
        }
        String statisticFormat;
        if (all == 0 || all - right > right) {
            statisticFormat = LaunchApplication.getInstance().getResources().getString(R.string.flashcard_quiz_statistic_html_empty_quiz);
        } else {
            statisticFormat = LaunchApplication.getInstance().getResources().getString(R.string.flashcard_quiz_statistic_html);
        }
        statisticFormat = statisticFormat.replace("%RIGHT_ANSWER_COUNT%", String.valueOf(right));
        statisticFormat = statisticFormat.replace("%WRONG_ANSWER_COUNT%", String.valueOf(all - right));
        return statisticFormat;
    }

    public final List<QuizCard> getCards() {
        return quizCards;
    }
}
