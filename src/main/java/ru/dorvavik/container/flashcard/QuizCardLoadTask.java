/*
 * Runs on the loader's background thread and renders HTML for each quiz card by translating its
 * card keys through the dictionary engine. For each card it chooses the sides to build from the
 * card's loading state and the load mode. It renders them with renderAnswer or a fixed template
 * and posts the results to the loader's handler through FrontHtmlPoster and BackHtmlPoster. It
 * shares the loader's dictionary, handler and cancelled flag, and changes the global engine cache
 * size while rendering.
 */
package ru.dorvavik.container.flashcard;

import android.text.TextUtils;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreSettings;
import com.evrivo.core.TranslationSession;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.TranslationCallback;

import java.util.ArrayList;
import java.util.List;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.model.CardKey;
import ru.dorvavik.container.flashcard.model.CardMode;
import ru.dorvavik.container.flashcard.model.CardRecord;
import ru.dorvavik.container.flashcard.quiz.QuizCard;
import ru.dorvavik.container.flashcard.quiz.HtmlLoadingState;

final class QuizCardLoadTask implements Runnable {

    final FlashCardLoader loader;
    final ArrayList cards;
    final int mode;
    final int maxSize;

    QuizCardLoadTask(FlashCardLoader loader, ArrayList cards, int mode, int maxSize) {
        this.loader = loader;
        this.cards = cards;
        this.mode = mode;
        this.maxSize = maxSize;
    }

    /**
     * Translates each non-blank key through one shared session and returns the text the session
     * collected; on any exception during translation it returns an empty string.
     */
    private String renderAnswer(CardKey... cardKeys) {
        String text = "";
        List<CardKey> removeNull = new ArrayList<>();
        for (CardKey cardKey : cardKeys) {
            if (!CardKey.isBlank(cardKey)) {
                removeNull.add(cardKey);
            }
        }

        // The engine cache size is set to maxSize while rendering and restored on both the normal
        // path and the exception path.
        final int originalCacheSize = CoreSettings.getCacheSize();
        CoreSettings.setCacheSize(maxSize);

        TranslationSession session = new TranslationSession(LaunchApplication.getInstance(), loader.dictionary);
        try {
            CardKey cardKey;
            for (int idx = 0; idx < removeNull.size(); idx++) {
                cardKey = removeNull.get(idx);
                loader.dictionary.selectList(cardKey.listId);
                loader.dictionary.clearSelectedList();

                WordItem wordItem = loader.dictionary.getWordItem(cardKey.word, cardKey.wordIndex, false);
                wordItem.setTagged(false);
                wordItem.mark();
                wordItem.clearDictionaryMode();
                wordItem.setRank(-1);
                wordItem.highlighted = true;

                session.addWord(wordItem);
                // The first key is translated with reverse off and each later one with it on. For
                // front and back keys, the front goes at idx 0 with reverse off and the back at
                // idx 1 with reverse on.
                session.setReverse(idx > 0);

                // Detached in finally so an exception does not leave the session attached to the
                // engine.
                loader.dictionary.getEngine().setListener(session);
                try {
                    loader.dictionary.translateWord(cardKey.wordIndex);
                } finally {
                    loader.dictionary.getEngine().setListener((TranslationCallback) null);
                }
            }
        } catch (Exception e) {
            CoreSettings.setCacheSize(originalCacheSize);
            return text;
        }
        text = session.collectText();

        CoreSettings.setCacheSize(originalCacheSize);
        return text;
    }

    @Override
    public final void run() {
        // Cards are handled in list order; cancellation is seen only at the flag checks before
        // each card and before the back side, not during a translation.
        for (Object quizCard1 : cards) {
            final QuizCard quizCard = (QuizCard) quizCard1;

            if (loader.cancelled) {
                break;
            }

            CardMode cardMode = quizCard.getFlashCard().getMode();
            HtmlLoadingState state = quizCard.getHtmlState();

            CardRecord card = quizCard.getCardRecord();
            // Empty records are skipped and get no HTML.
            if (card.isEmpty()) {
                continue;
            }

            if (loader.cancelled) {
                break;
            }

            // Waiting cards and cards still lacking a front fall through to the back side as well;
            // cards that only lack the back go straight to it. Any other state is ignored.
            switch (state) {
                case LOADING_FRONT_SIDE_HTML:
                case WAIT_FOR_LOADING_HTML:
                    // In partial mode the front is not rendered; only the back is.
                    if (mode != LoadMode.PARTIAL) {
                        String front;
                        // Per-card boxes render the front key through the dictionary.
                        // Whole-article boxes get a fixed page with the box name, an optional
                        // second name and a prompt string.
                        if (CardMode.MANY_CARDS_FOR_ARTICLE == cardMode) {
                            front = renderAnswer(card.getFront());
                        } else {
                            final StringBuilder builder = new StringBuilder();
                            builder.append("<html><body>")
                                    .append("<h2 align=\"center\">").append(quizCard.getFlashCard().getName()).append("</h2>");

                            if (!TextUtils.isEmpty(quizCard.getFlashCard().getSecondName())) {
                                builder.append("<h3 align=\"center\">").append(quizCard.getFlashCard().getSecondName()).append("</h3>");
                            }

                            builder
                                    .append("<p>").append(LaunchApplication.getInstance().getResources().getString(R.string.flashcard_quiz_recall_translation)).append("</p>")
                                    .append("</body></html>");

                            front = builder.toString();
                        }
                        // The card is updated on the handler's thread, not on this one.
                        loader.handler.post(new FrontHtmlPoster(this, quizCard, front));
                    }
                    // дальше загружается и обратная сторона

                case LOADING_BACK_SIDE_HTML:
                    if (loader.cancelled) {
                        break;
                    }
                    String backside;
                    // Per-card boxes show front and back together on the back side; whole-article
                    // boxes render only the back key.
                    if (CardMode.MANY_CARDS_FOR_ARTICLE == cardMode) {
                        backside = renderAnswer(card.getFront(), card.getBack());
                    } else {
                        backside = renderAnswer(card.getBack());
                    }
                    loader.handler.post(new BackHtmlPoster(this, quizCard, backside));
            }
        }
    }
}
