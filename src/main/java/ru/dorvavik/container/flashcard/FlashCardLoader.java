/*
 * Starts background threads that build HTML for quiz cards, at most one live thread per loader
 * instance. Callers get a fresh loader from resetInstance, then call loadPartially or loadAll.
 * startLoading drops cards whose HTML is already complete and hands the rest to a low-priority
 * thread running QuizCardLoadTask. That task reads the cancelled flag, the dictionary and the
 * handler from this object.
 */
package ru.dorvavik.container.flashcard;

import android.os.Handler;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.publisher.PublisherProfile;
import ru.dorvavik.container.flashcard.quiz.QuizCard;
import ru.dorvavik.container.flashcard.quiz.HtmlLoadingState;

import java.util.ArrayList;
import java.util.List;

public final class FlashCardLoader {

    private static FlashCardLoader instance = null;

    private final int fullSize = PublisherProfile.getInstance().getCardLimit();
    /**
     * Three quarters of the card limit, truncated: a limit of 10 gives 7.
     */
    private final int partialSize = (int) (fullSize * 0.75f);
    private Thread loaderThread;
    /**
     * Set by cancel and resetInstance and cleared by each new start; the loading thread checks it
     * between cards.
     */
    boolean cancelled;
    final Handler handler = new Handler();
    Dictionary dictionary;

    private FlashCardLoader() {
    }

    public static FlashCardLoader resetInstance() {
        //Если поток загрузки запущен, то убъем его
        if (null != instance && null != instance.loaderThread && instance.loaderThread.isAlive()) {
            instance.cancelled = true;
            instance.loaderThread.interrupt();
        }
        instance = new FlashCardLoader();
        return instance;
    }

    public final boolean loadPartially(List quizCards) {
        return startLoading(quizCards, LoadMode.PARTIAL, partialSize);
    }

    public final void cancel() {
        cancelled = true;
    }

    public final boolean loadAll(List quizCards) {
        return startLoading(quizCards, LoadMode.FULL, fullSize);
    }

    private boolean startLoading(List quizCards, int mode, int maxSize) {
        // Returns false without starting anything while the previous thread is alive or the flash
        // card manager has no dictionary.
        if (null == loaderThread || !loaderThread.isAlive()) {
            dictionary = LaunchApplication.getInstance().getFlashCardManager().getFlashcard().getDictionary();
            if (null != dictionary) {
                cancelled = false;
                ArrayList<QuizCard> cardsToLoad = new ArrayList<>();

                HtmlLoadingState state;
                for (QuizCard card : (List<QuizCard>) quizCards) {
                    state = card.getHtmlState();
                    if (HtmlLoadingState.COMPLETE != state) {
                        cardsToLoad.add(card);
                    } else {
                        new StringBuilder().append(hashCode()).append("|\tFlashCardLoader.loadContentForQuizAsync: LOAD NOT NEED : ").append(card.getCardRecord());
                    }
                }

                loaderThread = new Thread(new QuizCardLoadTask(this, cardsToLoad, mode, maxSize));
                loaderThread.setPriority(Thread.MIN_PRIORITY);
                loaderThread.start();
                return true;
            }
        }
        return false;
    }
}
