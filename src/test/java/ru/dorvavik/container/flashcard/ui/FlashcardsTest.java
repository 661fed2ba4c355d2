package ru.dorvavik.container.flashcard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;
import com.torvibex.dictionary.TranslationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.PreferencesHelper;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;
import ru.dorvavik.container.flashcard.FlashCardStore;
import ru.dorvavik.container.flashcard.model.CardRecord;
import ru.dorvavik.container.flashcard.model.FlashCard;
import ru.dorvavik.container.flashcard.quiz.CardState;

/**
 * With the sample dictionary open: twelve articles become cards through the adding screen, a quiz
 * (two rows of bullets) flips cards and records one known and one unknown answer, the settings list shows the scores and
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

    // Flashcards need the full base: the test's own purchase opens the one in the assets.
    private static FlashCardStore boughtSampleStore() {
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample");
        PremiumUtils.markPurchased(product);
        LaunchApplication.getInstance().setSelection(product, LicenseType.FULL, null, false);
        return LaunchApplication.getInstance().getFlashCardManager().getFlashcard();
    }

    @Test
    public void cardsAreAddedQuizzedSortedAndDeleted() {
        FlashCardStore store = boughtSampleStore();
        Dictionary dictionary = store.getDictionary();
        for (int i = 0; i < 12; i++) {
            store.cardBox = FlashCard.create(dictionary.getWordItem(dictionary.getWordText(i), i, false));
            FCAddingCardsActivity adding = Robolectric.buildActivity(FCAddingCardsActivity.class).setup().get();
            adding.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertEquals(12, store.getCardBoxes().size());

        FCQuizActivity quizActivity = Robolectric.buildActivity(FCQuizActivity.class).setup().get();
        FCQuizFragment quiz = (FCQuizFragment) quizActivity.getSupportFragmentManager().findFragmentById(R.id.quiz_fragment);
        assertEquals(6, ((ViewGroup) quizActivity.findViewById(R.id.quiz_bullets_second)).getChildCount());
        answer(quiz, R.id.btn_positive_quiz);
        answer(quiz, R.id.btn_negative_quiz);
        List<Integer> scores = new ArrayList<Integer>();
        for (Object box : store.getCardBoxes()) scores.add(((FlashCard) box).getPercentage());
        assertTrue(scores.toString(), scores.contains(100) && scores.contains(0));

        // The settings list: by score the known box comes last; A–Z follows the dictionary order.
        FCSettingsActivity settings = Robolectric.buildActivity(FCSettingsActivity.class).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.list);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(100, ((FlashCard) list.getAdapter().getItem(11)).getPercentage());
        settings.findViewById(R.id.rb_alpha_sort).performClick();
        for (int i = 0; i < 12; i++) {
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
        assertEquals(11, store.getCardBoxes().size());

        // Delete all from the main screen; the menu then shows its empty state.
        FCMainActivity main = Robolectric.buildActivity(FCMainActivity.class).setup().get();
        ListView menu = (ListView) main.findViewById(R.id.list);
        menu.performItemClick(null, 5, 5);
        main.onButtonClick((CommonDialog) ShadowDialog.getLatestDialog(), ButtonType.POSITIVE);
        assertTrue(store.getCardBoxes().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_on_all_cards_delete_complete).getVisibility());
    }

    @Test
    public void cardsAddedFromArticlesReadHeadwordAndTranslation() throws Exception {
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample");
        PremiumUtils.markPurchased(product);
        LaunchApplication app = LaunchApplication.getInstance();
        app.setSelection(product, LicenseType.FULL, null, false);
        if (!app.getAppState().isReady()) app.getAppState().init(false);
        Dictionary dictionary = app.getAppState().getCurrentDictionary();
        String[][] pairs = {{"Katze", "cat"}, {"Tisch", "table"}};
        List<Intent> articles = new ArrayList<Intent>();
        for (String[] pair : pairs) {
            articles.add(new Intent(app, TranslationActivity.class).putExtras(AppUtils.createWordBundle(
                    dictionary.getWordItem(pair[0], dictionary.lookupWordIndex(pair[0]), false))));
        }
        for (String[] pair : pairs) {
            // The article of the word, as a tap in the word list opens it, and its menu's "add flashcards"
            Intent open = articles.remove(0);
            TranslationActivity article = Robolectric.buildActivity(TranslationActivity.class, open).setup().get();
            WebView web = (WebView) article.findViewById(R.id.web);
            for (int i = 0; i < 100 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) idle(50);
            shadowOf(article).clickMenuItem(R.id.flashcards_add);
            FCAddingCardsActivity adding = Robolectric.buildActivity(FCAddingCardsActivity.class,
                    shadowOf(article).getNextStartedActivity()).setup().get();
            idle(1000);
            GridView grid = (GridView) adding.findViewById(R.id.cards_grid);
            shadowOf(grid).populateItems();
            assertEquals(1, grid.getChildCount());
            assertEquals(pair[0] + " - " + pair[1], ((TextView) grid.getChildAt(0).findViewById(R.id.card_text)).getText().toString());
            adding.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        // The quiz shows a card's headword on the front and its translation on the back
        FCQuizFragment quiz = (FCQuizFragment) Robolectric.buildActivity(FCQuizActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.quiz_fragment);
        for (int i = 0; i < 100 && quiz.currentCard == null; i++) idle(100);
        CardRecord card = quiz.currentCard.getCardRecord();
        assertTrue(shadowOf(quiz.frontWebView).getLastLoadDataWithBaseURL().data.contains(">" + card.getFront().word + "<"));
        // The web view has drawn the front; turned, the card shows its back
        shadowOf(quiz.frontWebView).getWebViewClient().onPageFinished(quiz.frontWebView, "card://");
        quiz.getView().findViewById(R.id.btn_turn_card_quiz).performClick();
        idle(1000);
        assertTrue(shadowOf(quiz.backWebView).getLastLoadDataWithBaseURL().data.contains(">" + card.getBack().word + "<"));
    }

    @Test
    public void cardsDroppedByAnUpdateStayDroppedOnTheNextStart() throws Exception {
        FlashCardStore store = boughtSampleStore();
        LaunchApplication app = LaunchApplication.getInstance();
        Dictionary dictionary = store.getDictionary();
        // A box of one card per translation, as the article menu adds it for a bought dictionary
        store.cardBox = FlashCard.create(dictionary.getWordItem("Haus", dictionary.lookupWordIndex("Haus"), false),
                Collections.singletonList(LaunchApplication.getCurrentProduct()));
        Robolectric.buildActivity(FCAddingCardsActivity.class).setup().get()
                .onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A card of the box was made from a third translation that the base no longer holds
        FlashCard box = (FlashCard) store.getCardBoxes().iterator().next();
        JSONObject json = box.toJson();
        JSONArray records = json.getJSONArray("records");
        assertEquals(2, records.length());
        records.put(new JSONObject(records.getJSONObject(0).toString()).put("index", 2));
        store.removeBoxById(box.getId());
        store.addBox(new FlashCard(json));
        store.save();
        File file = new File(app.getFilesDir(), "flashcards/cards_product_deen_sample.json");
        for (int i = 0; i < 100 && !AppUtils.readTextFile(file).contains("\"index\":2"); i++) Thread.sleep(50);
        // The app is updated: its next start migrates the box, and the start after it reads the file
        PreferencesHelper.Flashcards.getPreferences().edit().remove("pav_deen_sample").commit();
        app.getAppState().getFlashcard(true);
        for (int i = 0; i < 100 && AppUtils.readTextFile(file).contains("\"index\":2"); i++) Thread.sleep(50);
        FlashCard reread = (FlashCard) app.getAppState().getFlashcard(true).getCardBoxes().iterator().next();
        assertEquals("Haus", reread.getName());
        assertEquals(2, reread.getRecords().size());
    }
}
