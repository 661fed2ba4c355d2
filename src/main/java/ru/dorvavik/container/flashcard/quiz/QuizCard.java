/*
 * Wraps one record of a flashcard box with its quiz progress, the user's answer and the html of
 * both sides. Html arrives after the card is made: requestFrontHtml and requestBackHtml call the
 * listener at once when that side is ready. Otherwise they store it as the one waiting listener
 * for that side, which setFrontHtml or setBackHtml then calls. The html state goes from
 * WAIT_FOR_LOADING_HTML to LOADING_BACK_SIDE_HTML when the front is set, and to COMPLETE when the
 * back is set. Identity is the pair of box and record.
 */
package ru.dorvavik.container.flashcard.quiz;

import java.io.Serializable;
import java.util.EnumSet;

import ru.dorvavik.container.flashcard.model.CardRecord;
import ru.dorvavik.container.flashcard.model.FlashCard;

/**
 * Карточка для тестирования - обертка для CardRecord, включающей html представление и текущий ответ пользователя
 */
public final class QuizCard implements Serializable {
    // Текущее состояние карточки в цикле тестирования
    private CardState state;

    /**
     * Null until the user answers; QuizSession's summary counts true as a right answer.
     */
    private Boolean answer; // Флаг ответа

    // html представления для соответствующих сторон
    private String frontHtml;
    private String backHtml;

    /**
     * Text of the user's answer; neither reset nor copyFrom touches it.
     */
    private String answerText;
    private HtmlLoadingState htmlState; // Состояние загрузки html представлений

    private final CardRecord cardRecord; // Соответствующая запись для составления html представления
    private final FlashCard flashCard; // Соответствующая карточка для составления html представления

    /**
     * One pending callback per side; a later request for the same side replaces the earlier one,
     * and each is dropped after it fires.
     */
    private CardHtmlListener frontListener;
    private CardHtmlListener backListener;

    public QuizCard(CardRecord cr, FlashCard flashCard) {
        cardRecord = cr;
        this.flashCard = flashCard;
        state = CardState.WAIT_FOR_SHOW;
        htmlState = HtmlLoadingState.WAIT_FOR_LOADING_HTML;
    }

    /**
     * Clears only the round's progress; html, answer text and html state stay, so the card can be
     * replayed without reloading.
     */
    public final void reset() {
        state = CardState.WAIT_FOR_SHOW;
        answer = null;
    }

    public final void setAnswer(Boolean result) {
        answer = result;
    }

    public final void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    /**
     * Takes progress and html from a saved card with the same box and record when a session is
     * restored; answer text and listeners are not copied.
     */
    public final void copyFrom(QuizCard otherQuizCard) {
        state = otherQuizCard.state;
        htmlState = otherQuizCard.htmlState;
        frontHtml = otherQuizCard.frontHtml;
        backHtml = otherQuizCard.backHtml;
        answer = otherQuizCard.answer;
    }

    public final void setState(CardState cardState) {
        state = cardState;
    }

    /**
     * Returns true when the listener was called at once; front html counts as ready in the two
     * states that setFrontHtml and setBackHtml leave.
     */
    public final boolean requestFrontHtml(CardHtmlListener listener) {
        if (EnumSet.of(HtmlLoadingState.LOADING_BACK_SIDE_HTML, HtmlLoadingState.COMPLETE).contains(htmlState)) {
            listener.onHtmlReady(frontHtml, CardSide.FRONT, this);
            return true;
        } else {
            frontListener = listener;
            return false;
        }
    }

    public final CardRecord getCardRecord() {
        return cardRecord;
    }

    public final void setFrontHtml(String html) {
        frontHtml = html;
        htmlState = HtmlLoadingState.LOADING_BACK_SIDE_HTML;
        if (frontListener != null) {
            frontListener.onHtmlReady(frontHtml, CardSide.FRONT, this);
            frontListener = null;
        }
    }

    public final synchronized boolean requestBackHtml(CardHtmlListener cardRequester) {
        // Back html is ready only after setBackHtml.
        if (htmlState.equals(HtmlLoadingState.COMPLETE)) {
            cardRequester.onHtmlReady(backHtml, CardSide.BACK, this);
            return true;
        } else {
            backListener = cardRequester;
            return false;
        }
    }

    public final FlashCard getFlashCard() {
        return flashCard;
    }

    public final synchronized void setBackHtml(String html) {
        backHtml = html;
        htmlState = HtmlLoadingState.COMPLETE;
        if (backListener != null) {
            backListener.onHtmlReady(backHtml, CardSide.BACK, this);
            backListener = null;
        }
    }

    /**
     * Matches by reference; a listener stored for both sides is cleared from the front side only
     * on each call.
     */
    public final synchronized void removeListener(CardHtmlListener listener) {
        if (frontListener == listener)
            frontListener = null;
        else if (backListener == listener) backListener = null;
    }

    public final String getAnswerText() {
        return answerText;
    }

    public final Boolean getAnswer() {
        return answer;
    }

    /**
     * Equality by box and record lets a freshly built card find its saved counterpart through
     * indexOf.
     */
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof QuizCard))
            return false;
        QuizCard card = (QuizCard) obj;
        return flashCard.equals(card.flashCard) && cardRecord.equals(card.cardRecord);
    }

    public final void clearListeners() {
        frontListener = null;
        backListener = null;
    }

    public final CardState getState() {
        return state;
    }

    public final HtmlLoadingState getHtmlState() {
        return htmlState;
    }

    public final int hashCode() {
        return cardRecord.hashCode() * 31 + flashCard.hashCode();
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getCanonicalName());
        builder.append("[").append(hashCode()).append("]");
        builder.append("{");
        builder.append(", mAnswer : ").append(answer);
        builder.append(", mState : ").append(state);
        builder.append(", mStateHtmlLoading : ").append(htmlState);
        builder.append(", mFrontSideHtmlListener : ").append(frontListener);
        builder.append(", mBackSideHtmlListener : ").append(backListener);
        builder.append("}");
        return builder.toString();
    }
}
