package ru.dorvavik.container.spell_game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrivo.core.Dictionary;
import com.evrivo.core.storage.SpellStatisticsTable;
import com.torvibex.dictionary.LaunchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.ClearStatisticsDialog;
import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.WordGamesTest;

/**
 * Spelling statistics: the answers a round records are listed per word, by word or by score, until
 * cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SpellingGameTest {

    private static String[] listed(ListView list) {
        shadowOf(list).populateItems();
        String[] words = new String[list.getChildCount()];
        for (int i = 0; i < words.length; i++) {
            words[i] = ((TextView) list.getChildAt(i).findViewById(R.id.word_name)).getText().toString()
                    + " " + ((TextView) list.getChildAt(i).findViewById(R.id.word_accuracy)).getText();
        }
        return words;
    }

    @Test
    public void recordedAnswersAreListedSortedThenCleared() {
        WordGamesTest.open(CatalogConfig.getInstance().getProduct("deen_sample"));
        Dictionary dictionary = LaunchApplication.getInstance().getAppState().getCurrentDictionary();
        SpellStatisticsTable table = new SpellStatisticsTable(RuntimeEnvironment.getApplication(),
                LaunchApplication.getCurrentProduct()).open();
        // As a round records them: Haus right twice, Baum once right and once wrong
        table.recordAnswer(dictionary.getWordItemInternal("Haus", -1, false, false), true);
        table.recordAnswer(dictionary.getWordItemInternal("Haus", -1, false, false), true);
        table.recordAnswer(dictionary.getWordItemInternal("Baum", -1, false, false), true);
        table.recordAnswer(dictionary.getWordItemInternal("Baum", -1, false, false), false);
        table.close();

        Intent stats = new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class).putExtra("changedLang", "de");
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, stats).setup().get();
        ListView list = (ListView) statistics.findViewById(R.id.list_words);
        assertArrayEquals(new String[] {"Baum 50%", "Haus 100%"}, listed(list));

        ((RadioButton) statistics.findViewById(R.id.score_sort)).setChecked(true);
        assertEquals("Baum 50%", listed(list)[0]);

        statistics.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClearStatisticsDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        table = new SpellStatisticsTable(statistics, LaunchApplication.getCurrentProduct()).open();
        assertEquals(0, table.countRows("de"));
        table.close();
    }
}
