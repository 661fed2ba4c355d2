/*
 * Robolectric tests of the sample dictionary's word screen, which is opened as a demo by saving
 * the selection and then building CatalogActivity. The setup method keeps the activity, its words
 * fragment and the list view in fields. type sets the input text and advances the looper by 500 ms
 * so delayed work posted by the text change runs. search adds a real sleep and another idle for
 * results that come back from the search thread. The tests cover prefix scrolling, switching
 * direction, wildcard matches, the empty state and the sound file the engine writes.
 */
package com.torvibex.dictionary;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.search.SearchMode;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import ru.dorvavik.container.CatalogActivity;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.R;

/**
 * The sample dictionary's screen, opened the way the launcher opens a bundled base: word list,
 * searches and the sound of a word.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryScreenTest {
    private WordsActivity activity;
    private WordsFragmentDictionary fragment;
    private ListView list;

    @Before
    public void openSampleDictionary() {
        LaunchApplication.getInstance().saveSelection(CatalogConfig.getInstance().getProduct("deen_sample"), LicenseType.DEMO, null);
        activity = Robolectric.buildActivity(CatalogActivity.class, new Intent().putExtra("force", true)).setup().get();
        fragment = (WordsFragmentDictionary) activity.wordsFragment;
        list = (ListView) activity.findViewById(R.id.list);
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.input)).setText(text);
        // Half a second of looper time lets work that was posted with a delay after the text
        // change run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** The word the list scrolled to. */
    private String shownWord() {
        // If no row is selected the position is -1, getItemAtPosition returns null and the call
        // fails with a NullPointerException.
        return ((WordItem) list.getItemAtPosition(list.getSelectedItemPosition())).getText();
    }

    @Test
    public void typingAPrefixMovesTheListAndDirectionSwitches() {
        type("Hau");
        assertEquals("Haus", shownWord());

        // The direction menu item swaps the search to the English side, which is why the
        // lower-case hou then finds house.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.direction));
        type("hou");
        assertEquals("house", shownWord());
    }

    @Test
    public void wildcardSearchListsMatchesAndUnknownWordShowsNoResults() throws Exception {
        fragment.setSearchType(SearchMode.WILDCARD);
        search("g*en");
        // The pattern g*en matches two headwords, and Garten sorts first.
        assertEquals(2, list.getCount());
        assertEquals("Garten", ((WordItem) list.getItemAtPosition(0)).getText());

        search("xyz*q");
        // A pattern with no match shows the empty-results container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyc).getVisibility());
    }

    /** Typing starts the search after a pause; it runs on the search thread and reports back. */
    private void search(String text) throws InterruptedException {
        type(text);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aWordsSoundIsHandedToThePlayer() throws Exception {
        Dictionary dictionary = fragment.getDictionary();
        // The engine writes the sound of a word to sound.tmp in the cache directory, which the
        // test polls for up to 40 × 50 ms, 2 s.
        File played = new File(activity.getCacheDir(), "sound.tmp");
        dictionary.getEngine().playSound(dictionary.findExactWordIndex("Haus"), 0);
        for (int i = 0; i < 40 && !played.isFile(); i++) {
            Thread.sleep(50);
        }
        byte[] head = new byte[4];
        FileInputStream in = new FileInputStream(played);
        in.read(head);
        in.close();
        // A RIFF container begins with those four ASCII bytes, so matching them shows audio data
        // was written.
        assertEquals("RIFF", new String(head, "US-ASCII"));
    }
}
