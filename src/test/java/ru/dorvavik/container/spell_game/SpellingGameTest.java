/*
 * Checks two spelling-game flows end to end under Robolectric. In the first, answers are written
 * straight into SpellStatisticsTable, read back through StatisticsActivity's list in both sort
 * orders, and then wiped through the clear dialog. In the second, a local DownloadServer supplies
 * the German sound base, and the start screen then launches a GameActivity round of ten words. The
 * round's answers are typed, and its results screen, stored statistics and restart are checked.
 * Both tests depend on the "deen_sample" product opened through WordGamesTest.open.
 */
package ru.dorvavik.container.spell_game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrivo.core.Dictionary;
import com.evrivo.core.storage.SpellResultListener;
import com.evrivo.core.storage.SpellStatisticsTable;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.stub.DownloadServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.CatalogTest;
import ru.dorvavik.container.ClearStatisticsDialog;
import ru.dorvavik.container.DictStatus;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DownloadManager;
import ru.dorvavik.container.MissSoundDialog;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.ProductType;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dictionary.WordSampler;
import ru.dorvavik.container.pons_games.WordGamesTest;

/**
 * Spelling statistics: the answers a round records are listed per word, by word or by score, until
 * cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SpellingGameTest {

    private static String[] listed(ListView list) {
        // Robolectric adds a child view for each adapter item, so getChildCount and getChildAt
        // below see every listed row.
        shadowOf(list).populateItems();
        String[] words = new String[list.getChildCount()];
        for (int i = 0; i < words.length; i++) {
            // Each row becomes its word and its accuracy joined by one space, such as "Baum 50%".
            words[i] = ((TextView) list.getChildAt(i).findViewById(R.id.word_name)).getText().toString()
                    + " " + ((TextView) list.getChildAt(i).findViewById(R.id.word_accuracy)).getText();
        }
        return words;
    }

    @Test
    public void recordedAnswersAreListedSortedThenCleared() {
        WordGamesTest.open(CatalogConfig.getInstance().getProduct("deen_sample"));
        Dictionary dictionary = LaunchApplication.getInstance().getAppState().getCurrentDictionary();
        // The table is opened for the same current product that the activity will read.
        SpellStatisticsTable table = new SpellStatisticsTable(RuntimeEnvironment.getApplication(),
                LaunchApplication.getCurrentProduct()).open();
        // As a round records them: Haus right twice, Baum once right and once wrong
        table.recordAnswer(dictionary.getWordItemInternal("Haus", -1, false, false), true);
        table.recordAnswer(dictionary.getWordItemInternal("Haus", -1, false, false), true);
        table.recordAnswer(dictionary.getWordItemInternal("Baum", -1, false, false), true);
        table.recordAnswer(dictionary.getWordItemInternal("Baum", -1, false, false), false);
        table.close();

        // The "de" extra matches the German words recorded above and the countRows("de") check
        // below.
        Intent stats = new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class).putExtra("changedLang", "de");
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, stats).setup().get();
        ListView list = (ListView) statistics.findViewById(R.id.list_words);
        // Sorted by word, Baum comes before Haus; Baum has 1 of 2 answers right, so it shows 50%,
        // while Haus has 2 of 2 and shows 100%.
        assertArrayEquals(new String[] {"Baum 50%", "Haus 100%"}, listed(list));

        ((RadioButton) statistics.findViewById(R.id.score_sort)).setChecked(true);
        // Under score sort the 50% row is expected first.
        assertEquals("Baum 50%", listed(list)[0]);

        statistics.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        // Clearing does not happen at once; it waits for the confirmation dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClearStatisticsDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // A fresh connection reads what the dialog's yes button left in storage.
        table = new SpellStatisticsTable(statistics, LaunchApplication.getCurrentProduct()).open();
        assertEquals(0, table.countRows("de"));
        table.close();
    }

    @Test
    @Config(application = CatalogTest.App.class) // fresh download singletons
    public void aRoundWithTheDownloadedSoundsShowsRightAndWrongAnswers() throws Exception {
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample");
        // The product is marked bought before it is opened, ahead of the sound download below.
        PremiumUtils.markPurchased(product);
        WordGamesTest.open(product);
        // The storages cached by an earlier test of this JVM are another app's folders
        ReflectionHelpers.callStaticMethod(Class.forName("ru.dorvavik.container.DictionaryValidator"), "resetCache");
        // The root file system reports 1000000 free and available blocks, so the download can find
        // room in storage.
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        DownloadServer server = DownloadServer.startSample(RuntimeEnvironment.getApplication());
        try {
            // Without its sound base German is listed but not playable: tapping it asks to download the sounds
            SpellingGameStartActivity start = Robolectric.buildActivity(SpellingGameStartActivity.class).setup().get();
            LinearLayout languages = (LinearLayout) start.findViewById(R.id.languages);
            // German is the only language button.
            assertEquals(1, languages.getChildCount());
            languages.getChildAt(0).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof MissSoundDialog);

            // What the product page's sound button starts; back on the start screen the sounds are read
            DownloadManager.downloadToFreeStorage(start, product, ProductType.SOUND1);
            // The loop polls up to 500 times with a 20 ms sleep, about 10 s in all, and idles the
            // main looper each pass so posted status updates run.
            for (int i = 0; i < 500 && DownloadManager.getInstance().getStatus(product, ProductType.SOUND1) != DictStatus.DOWNLOADED; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // This fails if the loop ended on its limit rather than on DOWNLOADED.
            assertEquals(DictStatus.DOWNLOADED, DownloadManager.getInstance().getStatus(product, ProductType.SOUND1));

            // A new activity is built because the one above was set up before the sounds existed.
            start = Robolectric.buildActivity(SpellingGameStartActivity.class).setup().get();
            start.findViewById(R.id.buttonStart).performClick();
            // The game is started from the intent that the start button fired.
            GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
            // The words whose sounds the round plays, in order; the first nine are typed right, the last wrong
            String[] words = game.getSupportFragmentManager().findFragmentById(R.id.fragment_parent).getArguments().getStringArray("answers");
            assertEquals(10, words.length);
            // The round starts by playing the first word's sound
            File played = new File(game.getCacheDir(), "sound.tmp");
            // The loop waits up to 40 × 50 ms, 2 s, for the first sound's file to appear in the
            // game's cache folder.
            for (int i = 0; i < 40 && !played.isFile(); i++) {
                Thread.sleep(50);
            }
            assertTrue(played.isFile());
            for (int i = 0; i < words.length; i++) {
                ((EditText) game.findViewById(R.id.spelling_game_answer_field)).setText(i < 9 ? words[i].toLowerCase() : "xyz");
                game.findViewById(R.id.spelling_game_next_button).performClick();
            }
            // The looper is run so the results screen is filled in before it is read.
            ShadowLooper.idleMainLooper();
            assertEquals("You got 9/10 right!", ((TextView) game.findViewById(R.id.spelling_game_results_title)).getText().toString());
            LinearLayout lines = (LinearLayout) game.findViewById(R.id.spelling_game_results_markers);
            assertEquals(words[0], ((TextView) lines.getChildAt(0).findViewById(R.id.answer)).getText().toString());
            // A wrong line shows the typed text, then a space, then the expected word.
            assertEquals("xyz " + words[9], ((TextView) lines.getChildAt(9).findViewById(R.id.answer)).getText().toString());

            // The wrong answer's statistic is stored under the index at which the sampler draws that word
            final SpellResult[] wrong = new SpellResult[1];
            SpellStatisticsTable table = new SpellStatisticsTable(game, LaunchApplication.getCurrentProduct()).open();
            // The listener keeps a result with any errors; only words[9] was answered wrong in
            // this round.
            table.forEachInRange(new SpellResultListener() {
                @Override
                public void onResult(SpellResult result) {
                    if (result.errorCount > 0) wrong[0] = result;
                }
            }, -1, -1);
            table.close();
            // As the round drew them: with no game base, from the sound base that the dictionary reads
            WordSampler sampler = new WordSampler(game.getIntent().getStringExtra("changedLang"), game, true);
            // Index 0 as the second argument asks for the word; the stored wordIndex must map back
            // to the word typed wrong.
            assertEquals(words[9], sampler.getEngine().getWord(wrong[0].wordIndex, 0));
            sampler.close();

            // Play again, with the round's answers in the statistics, deals a new round
            game.findViewById(R.id.restart_game).performClick();
            // The restart button starts a new GameActivity, which is built from that intent.
            GameActivity again = Robolectric.buildActivity(GameActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
            assertEquals(10, again.getSupportFragmentManager().findFragmentById(R.id.fragment_parent).getArguments().getStringArray("answers").length);
        } finally {
            // The server is stopped even when an assertion above fails.
            server.stop();
        }
    }
}
