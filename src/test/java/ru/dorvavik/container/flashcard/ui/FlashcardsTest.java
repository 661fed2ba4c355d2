package ru.dorvavik.container.flashcard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.Dictionary;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;
import ru.dorvavik.container.flashcard.FlashCardStore;
import ru.dorvavik.container.flashcard.model.FlashCard;
import ru.dorvavik.container.flashcard.quiz.CardState;

/**
 * With the sample dictionary open: three articles become cards through the adding screen, a quiz
 * flips cards and records one known and one unknown answer, the settings list shows the scores and
 * sorts A–Z, and the cards are deleted one box and then all.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashcardsTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Turns the shown card and answers it with the given button.
    private static void answer(FCQuizFragment quiz, int button) {
        for (int i = 0; i < 100 && quiz.currentCard == null; i++) idle(100);
        quiz.getView().findViewById(R.id.btn_turn_card_quiz).performClick();
        idle(1000);
        assertEquals(CardState.SHOWING_BACK_SIDE, quiz.currentCard.getState());
        quiz.getView().findViewById(button).performClick();
        idle(1000);
    }

    @Test
    public void cardsAreAddedQuizzedSortedAndDeleted() {
        LaunchApplication app = LaunchApplication.getInstance();
        // Flashcards need the full base: the test's own purchase opens the one in the assets.
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample");
        PremiumUtils.markPurchased(product);
        app.setSelection(product, LicenseType.FULL, null, false);
        FlashCardStore store = app.getFlashCardManager().getFlashcard();
        Dictionary dictionary = store.getDictionary();
        for (int i = 0; i < 3; i++) {
            store.cardBox = FlashCard.create(dictionary.getWordItem(dictionary.getWordText(i), i, false));
            FCAddingCardsActivity adding = Robolectric.buildActivity(FCAddingCardsActivity.class).setup().get();
            adding.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertEquals(3, store.getCardBoxes().size());

        FCQuizActivity quizActivity = Robolectric.buildActivity(FCQuizActivity.class).setup().get();
        FCQuizFragment quiz = (FCQuizFragment) quizActivity.getSupportFragmentManager().findFragmentById(R.id.quiz_fragment);
        answer(quiz, R.id.btn_positive_quiz);
        answer(quiz, R.id.btn_negative_quiz);
        List<Integer> scores = new ArrayList<Integer>();
        for (Object box : store.getCardBoxes()) scores.add(((FlashCard) box).getPercentage());
        assertTrue(scores.toString(), scores.contains(100) && scores.contains(0));

        // The settings list: by score the known box comes last; A–Z follows the dictionary order.
        FCSettingsActivity settings = Robolectric.buildActivity(FCSettingsActivity.class).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(100, ((FlashCard) list.getAdapter().getItem(2)).getPercentage());
        settings.findViewById(R.id.rb_alpha_sort).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals(dictionary.getWordText(i), ((FlashCard) list.getAdapter().getItem(i)).getName());
        }
        TextView percentage = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_percentage);
        assertTrue(percentage.getText().toString().endsWith("%"));

        // One box's detail: removing its only card removes the box.
        FlashCard first = (FlashCard) list.getAdapter().getItem(0);
        FCDetailSettingsActivity.start(settings, first.getId());
        FCDetailSettingsActivity detail = Robolectric.buildActivity(FCDetailSettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        idle(100);
        FCDetailSettingsFragment fragment = (FCDetailSettingsFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.flashcard_detail_settings_fragment);
        fragment.removeCard((ru.dorvavik.container.flashcard.quiz.QuizCard) fragment.cards.get(0));
        assertEquals(2, store.getCardBoxes().size());

        // Delete all from the main screen; the menu then shows its empty state.
        FCMainActivity main = Robolectric.buildActivity(FCMainActivity.class).setup().get();
        ListView menu = (ListView) main.findViewById(R.id.list);
        menu.performItemClick(null, 5, 5);
        main.onButtonClick((CommonDialog) ShadowDialog.getLatestDialog(), ButtonType.POSITIVE);
        assertTrue(store.getCardBoxes().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_on_all_cards_delete_complete).getVisibility());
    }
}
