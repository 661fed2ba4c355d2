/*
 * Exercises the five word games on the sample product. Before each test, open selects the product
 * as its licence allows and loads its dictionary; HangmanTest reuses this helper. The game list is
 * populated through Robolectric, so its rows exist as children. While unpaid, locked games and
 * groups answer with a DemoDialog. After markPurchased and a second open, each game is started
 * from its row and played by moves on views read by reflection from its fragment, and its win text
 * is checked. A third test compares a round's questions before and after the activity is
 * recreated.
 */
package ru.dorvavik.container.pons_games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.DemoDialog;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.game_settings.SettingsGamesActivity;
import ru.dorvavik.container.pons_games.game_settings.SettingsGamesActivityGroups;

/**
 * The word games: the settings list the games and the vocabulary groups, locked games ask to buy,
 * and once paid every game plays a round to its win screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {

    /**
     * Set by selectSample before every test, and reused by the tests that buy the product.
     */
    private DictionaryProduct product;

    @Before
    public void selectSample() {
        product = CatalogConfig.getInstance().getProduct("deen_sample");
        open(product);
    }

    /** What opening the product does: select it as its licence allows and load its dictionary. */
    public static void open(DictionaryProduct product) {
        // LicenseType.fromLicense derives the type from the product's current licence, so calling
        // open again after markPurchased selects the product with the type that follows from the
        // purchase.
        LaunchApplication.getInstance().setSelection(product, LicenseType.fromLicense(product), null, false);
        // init runs only while the app state is not ready, so later opens do not reload it.
        if (!LaunchApplication.getInstance().getAppState().isReady()) {
            LaunchApplication.getInstance().getAppState().init(false);
        }
    }

    private static ListView gameList(SettingsGamesActivity settings) {
        ListView games = (ListView) settings.findViewById(R.id.listgames);
        // populateItems creates the adapter's rows as real children of the list, which getChildAt
        // and the row clicks need.
        shadowOf(games).populateItems();
        return games;
    }

    @Test
    public void settingsListGamesAndGroupsAndLockedGamesAskToBuy() {
        SettingsGamesActivity settings = Robolectric.buildActivity(SettingsGamesActivity.class).setup().get();
        ListView games = gameList(settings);
        // Five games in list order. The indexes used in play follow that order: 0 memory, 1 word
        // combination, 2 snake, 3 alphabet soup, 4 profi test.
        assertEquals(5, games.getAdapter().getCount());
        assertEquals("Memory", ((TextView) games.getChildAt(0).findViewById(R.id.game_name)).getText().toString());

        // Unpaid, only the first game is open
        games.getChildAt(3).performClick();
        // While the product is unpaid, clicking row 3 opens a DemoDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DemoDialog);

        // The vocabulary button starts the groups screen, which is built here from the intent it
        // recorded.
        settings.findViewById(R.id.settings_change_own_vocabulary).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        SettingsGamesActivityGroups groups = Robolectric.buildActivity(SettingsGamesActivityGroups.class, next).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.settings_listview_categories);
        shadowOf(list).populateItems();
        // Four groups, the first named "Haus"; row 3 is the locked one.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Haus", ((TextView) list.getChildAt(0).findViewById(R.id.settings_game_catalog_name)).getText().toString());

        // The locked group asks to buy as well
        ShadowDialog.reset();
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DemoDialog);
    }

    @Test
    public void everyGamePlaysARoundToItsWinScreenWhenPaid() {
        // Marking the product purchased and reopening it changes the licence type of the
        // selection, and after that every game is expected to play.
        PremiumUtils.markPurchased(product);
        open(product);
        for (int game = 0; game < 5; game++) {
            SettingsGamesActivity settings = Robolectric.buildActivity(SettingsGamesActivity.class).setup().get();
            ListView games = gameList(settings);
            // Each game is started through the list's item click, and GameActivity is built from
            // the intent it records.
            games.performItemClick(games.getChildAt(game), game, game);
            Intent start = shadowOf(settings).getNextStartedActivity();
            GameActivity activity = Robolectric.buildActivity(GameActivity.class, start).setup().get();
            Fragment round = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_pons_game);
            play(game, round);
            // Five seconds of main-looper time let the round's delayed steps finish before the
            // congrtext view is looked up. The message names the failing game index.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            TextView won = (TextView) activity.findViewById(R.id.congrtext);
            assertTrue("game " + game, won != null && won.getText().toString().startsWith("You solved"));
        }
    }

    @Test
    public void aTurnedScreenKeepsTheRoundOfMemorySnakeAndAlphabetSoup() {
        PremiumUtils.markPurchased(product);
        open(product);
        // The loop covers memory (0), snake (2) and alphabet soup (3). For memory only the
        // questions array is compared, because "question" is read only for the other two.
        for (int game : new int[] {0, 2, 3}) {
            SettingsGamesActivity settings = Robolectric.buildActivity(SettingsGamesActivity.class).setup().get();
            ListView games = gameList(settings);
            games.performItemClick(games.getChildAt(game), game, game);
            ActivityController<GameActivity> controller =
                    Robolectric.buildActivity(GameActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
            Fragment round = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_pons_game);
            // Fields are read by name through reflection, so a renamed field makes the test throw.
            String[] questions = ReflectionHelpers.getField(round, "questions");
            String question = game == 0 ? null : (String) ReflectionHelpers.getField(round, "question");
            // recreate() destroys the activity and builds a new one from its saved state, as a
            // screen turn does, so the fragment has to be looked up again.
            controller.recreate();
            round = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_pons_game);
            assertArrayEquals("game " + game, questions, (String[]) ReflectionHelpers.getField(round, "questions"));
            if (question != null) {
                assertEquals("game " + game, question, ReflectionHelpers.getField(round, "question"));
            }
        }
    }

    /**
     * Two seconds of main-looper time between moves let delayed work from the previous move run.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static void play(int game, Fragment round) {
        switch (game) {
            // questions[i] and answers[i] are paired by index. Each of the two is found among the
            // visible cards by its front text and clicked in turn.
            case 0: { // memory: turn each word with its translation
                String[] questions = ReflectionHelpers.getField(round, "questions");
                String[] answers = ReflectionHelpers.getField(round, "answers");
                List cards = ReflectionHelpers.getField(round, "cards");
                for (int i = 0; i < questions.length; i++) {
                    card(cards, questions[i]).performClick();
                    idle();
                    card(cards, answers[i]).performClick();
                    idle();
                }
                break;
            }
            case 1: { // word combination: the answer's pieces in order
                // The pieces are clicked in the order of wordViews, which this case takes to be
                // the answer's order.
                List pieces = ReflectionHelpers.getField(round, "wordViews");
                for (Object piece : pieces) {
                    ((View) piece).performClick();
                }
                break;
            }
            case 2: { // snake: drag through the answer's letters
                // Each letter cell gets DRAG_ENTERED in list order, and then one DRAG_ENDED on the
                // first cell closes the drag.
                List letters = ReflectionHelpers.getField(round, "letterCells");
                for (Object letter : letters) {
                    ((View) letter).dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENTERED));
                }
                ((View) letters.get(0)).dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED));
                break;
            }
            case 3: { // alphabet soup: tap the letters in order, then check
                // The answerCells are tapped in list order, and then the check button submits the
                // result.
                List letters = ReflectionHelpers.getField(round, "answerCells");
                for (Object letter : letters) {
                    ((View) letter).performClick();
                }
                round.getView().findViewById(R.id.check_button).performClick();
                break;
            }
            default: { // profi test: type a right answer, then check
                // The first entry of answerList is typed into the answer field and then checked.
                List answers = ReflectionHelpers.getField(round, "answerList");
                ((EditText) round.getView().findViewById(R.id.answer_text_field)).setText((String) answers.get(0));
                round.getView().findViewById(R.id.check_button).performClick();
                break;
            }
        }
    }

    /**
     * Only visible cards are matched, so a card that has been hidden is skipped. If no card
     * matches, an AssertionError naming the text fails the test.
     */
    private static View card(List cards, String text) {
        for (Object card : cards) {
            View view = (View) card;
            if (view.getVisibility() == View.VISIBLE
                    && ((TextView) view.findViewById(R.id.card_front_view)).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no card " + text);
    }

    /**
     * Every coordinate is zero, with no local state, description, clip data or result, so the
     * calls differ only in their action.
     */
    private static DragEvent drag(int action) {
        return DragEvent.obtain(action, 0, 0, 0, 0, 0, null, null, null, null, null, false);
    }
}
