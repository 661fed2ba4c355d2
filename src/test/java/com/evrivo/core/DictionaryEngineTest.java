/*
 * Checks the dictionary core against the sample base: prefix and word lookup, an article rendered
 * through a TranslationSession, the searches that fill result lists, and word forms from a
 * morphology base. The @Before step opens five engines on the same base file, builds a
 * DictionarySet from them, and keeps its default Dictionary for every test. words() reads back
 * whatever list that Dictionary currently shows, so after a search it yields that search's
 * results. The search test calls stopSearch and selects the remembered list before each new
 * search, so every search starts from the same list.
 */
package com.evrivo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.evrivo.translation.TranslationHtml;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.morphology.FormLookup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dictionary jobs on the shipped sample base: lookup and article, searches, word forms.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryEngineTest {
    /**
     * Path relative to the working directory of the test run; every engine below opens this one
     * file.
     */
    private static final String BASE = "src/main/assets/promo/deen_sample.sdc";

    private Dictionary dictionary;

    @Before
    public void openBase() throws Exception {
        // Each of the five engines is opened separately on the base and fills one engine slot of
        // DictionarySet in order; the last constructor argument is null.
        JNIEngine[] engines = new JNIEngine[5];
        for (int i = 0; i < engines.length; i++) {
            engines[i] = new JNIEngine();
            engines[i].open(BASE, 0L);
        }
        DictionarySet set = new DictionarySet(RuntimeEnvironment.getApplication(), engines[0], engines[1], engines[2],
                engines[3], engines[4], null);
        dictionary = set.getDefaultDictionary();
    }

    /**
     * Reads rows 0 to getWordCount() - 1 of the current list, keeping list order, which the
     * searches' equality checks rely on.
     */
    private List<String> words() {
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < dictionary.getWordCount(); i++) {
            words.add(dictionary.getWordText(i));
        }
        return words;
    }

    @Test
    public void lookupScrollsToPrefixAndDeliversArticle() {
        // getSearchIndex gives the row the list scrolls to for a prefix: "Hau" lands on the row
        // whose text is "Haus".
        assertEquals("Haus", dictionary.getWordText(dictionary.getSearchIndex("Hau")));
        // The lowercase query still yields the item whose text is "Haus", as the next assertion
        // requires.
        WordItem haus = dictionary.getWordItem("haus", -1, false);
        assertEquals("Haus", haus.getText());

        TranslationSession session = new TranslationSession(RuntimeEnvironment.getApplication(), dictionary);
        // As every caller does: the page's head is written for the word
        session.addWord(haus);
        // The engine hands the article's pieces to its listener while translateWord runs; the
        // listener is cleared again before the session's text is read.
        dictionary.getEngine().setListener(session);
        dictionary.translateWord(haus.getCount());
        dictionary.getEngine().setListener(null);
        String html = session.collectText();
        // Translations link to the other language's entries; the example, image and sound come along.
        assertTrue(html, html.contains(">house<") && html.contains("link:/1?id=") && html.contains(">alt<")
                && html.contains("sound:/") && html.contains("<img"));

        // An unknown word gives an item that points at no word of the list.
        assertEquals(-1, dictionary.getWordItem("Xylophon", -1, false).getCount());

        // switchCurrentDirection reports true on success; afterwards lookups run on the English
        // side, where "house" is a headword.
        assertTrue(dictionary.switchCurrentDirection());
        assertEquals("house", dictionary.getWordItem("house", -1, false).getText());
    }

    @Test
    public void searchesFillResultLists() {
        // Each search makes the dictionary show its results, so this list id is selected again
        // before the next search.
        int list = dictionary.getCurrentListId();
        // The wildcard search returns 0 here, and "g*en" matches exactly Garten and gehen, in that
        // order.
        assertEquals(0, dictionary.wildCardSearch(200, "g*en"));
        assertEquals(java.util.Arrays.asList("Garten", "gehen"), words());

        dictionary.stopSearch();
        dictionary.selectList(list);
        dictionary.anagramSearch("suah");
        assertEquals(java.util.Arrays.asList("Haus"), words());

        dictionary.stopSearch();
        dictionary.selectList(list);
        // Only membership is checked: the fuzzy result for "Hunt" must include Hund, whatever else
        // it holds and in whatever order.
        dictionary.fuzzySearch("Hunt");
        assertTrue(words().contains("Hund"));

        dictionary.stopSearch();
        dictionary.selectList(list);
        // The spelling search for the swapped letters puts Haus first.
        dictionary.spellingSearch("Hasu");
        assertEquals("Haus", words().get(0));

        // Full text: the German lists' articles hold the English word "garden".
        dictionary.stopSearch();
        // Full-text search runs on the first of the config's full-text lists rather than on the
        // remembered list; the list entry is cast to Integer for selectList.
        dictionary.selectList((Integer) dictionary.getConfig().getFullTextLists().get(0));
        dictionary.fullTextSearch("garden");
        assertEquals(java.util.Arrays.asList("Garten"), words());
    }

    @Test
    public void wordFormsPageListsTheFormsOfTheBaseForm() throws Exception {
        // Switches to the English side first, matching the English morphology base opened on the
        // next line.
        dictionary.switchCurrentDirection();
        LookupEngine english = new LookupEngine(new FormLookup("src/main/assets/morpho/deen_sample_en.sdm", 0L));
        // Shares the default dictionary's engine and config and adds the LookupEngine, through
        // which getHistoryEntry and the forms page reach word forms.
        Dictionary withForms = new Dictionary(RuntimeEnvironment.getApplication(), dictionary.getEngine(), english,
                dictionary.getConfig());

        // A form that is no headword selects its base form's row.
        assertEquals("go", withForms.getWordText(withForms.getHistoryEntry("went").index));

        WordItem go = withForms.getWordItem("go", -1, true);
        // TranslationHtml renders the page for the item of "go"; "went" and "gone" appearing on it
        // show that the forms of the base form are listed.
        String page = new TranslationHtml().toHtml(go, withForms);
        assertTrue(page, page.contains("went") && page.contains("gone"));
        // An unknown word gives no history entry at all: null, not an entry with a missing index.
        assertNull(withForms.getHistoryEntry("Xylophon"));
    }
}
