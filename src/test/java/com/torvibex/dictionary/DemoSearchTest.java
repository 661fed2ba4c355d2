/*
 * Robolectric tests of full-text search in the sample dictionary, opened either as a demo or after
 * a purchase. The licence mode comes from LicenseType.fromLicense, so a test that calls
 * PremiumUtils.markPurchased before selecting the product gets the bought behaviour, and any other
 * test gets the demo. searchFullText selects the product, builds CatalogActivity, switches the
 * words fragment to FULLTEXT and types the word. Between those steps idle advances the main looper
 * and sleeps so that results from the search thread are delivered. The demo tests check the buy
 * banner and the buy row, and the bought test checks the listed entry and its article.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.WordItem;
import com.evrivo.search.SearchMode;
import com.torvibex.vending.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ru.dorvavik.container.CatalogActivity;
import ru.dorvavik.container.CatalogoActivity;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An unpaid product opens as a demo, and its full-text search asks to buy; a bought one searches.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoSearchTest {

    @Test
    public void demoFullTextSearchAsksToBuy() throws Exception {
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample");
        // The catalogue opens a product at the licence it has (DictionaryLauncher.selectProduct).
        LaunchApplication.getInstance().setSelection(product, LicenseType.fromLicense(product), null, false);
        // Nothing was marked purchased in this test, so the licence resolves to the demo mode.
        assertEquals(LicenseType.DEMO, LaunchApplication.getCurrentMode());

        CatalogActivity activity = Robolectric.buildActivity(CatalogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("force", true)).setup().get();
        idle();
        // The fragment is looked up by its container id, and its input field and search type are
        // set directly, without going through the UI.
        WordsFragmentDictionary words = (WordsFragmentDictionary) activity.getSupportFragmentManager().findFragmentById(R.id.words_fragment_in);
        words.inputField.setText("Zeitmaschine");
        words.setSearchType(SearchMode.FULLTEXT);
        idle();

        View buy = activity.findViewById(R.id.buyc);
        // In demo mode the buy container becomes visible and its button carries the in_app_buy
        // label.
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(activity.getString(R.string.in_app_buy), ((Button) buy.findViewById(R.id.buy)).getText().toString());
    }

    @Test
    public void paidFullTextSearchListsEntries() throws Exception {
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample");
        // Marking the purchase before searchFullText makes fromLicense pick the paid mode.
        PremiumUtils.markPurchased(product);
        CatalogActivity activity = searchFullText(product, "garden");

        ListView list = (ListView) activity.findViewById(R.id.list);
        // Typed "garden" turns the search English-German, where it stands in one article (garden); the list shows it.
        assertEquals(View.GONE, activity.findViewById(R.id.buyc).getVisibility());
        // Exactly one row is expected, the single article that contains the word.
        assertEquals(1, list.getCount());
        assertEquals("garden", ((WordItem) list.getItemAtPosition(0)).getText());

        // Tapping the match opens its article, garden: Garten (not the first German headword, alt).
        shadowOf(list).performItemClick(0);
        // The click starts the article screen, and its intent is read back from the shadow to
        // build the next activity.
        Intent open = shadowOf(activity).getNextStartedActivity();
        String page = ArticleTest.article(Robolectric.buildActivity(TranslationActivity.class, open).setup().get(), "garden");
        assertTrue(page.contains(">Garten<"));
    }

    @Test
    public void demoFullTextResultsEndWithTheBuyRow() throws Exception {
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample");
        // No purchase is made here, so the same search runs in demo mode.
        CatalogActivity activity = searchFullText(product, "garden");

        ListView list = (ListView) activity.findViewById(R.id.list);
        // The last row is inflated through the adapter with no view to reuse, so it can be read
        // even if the list has not laid it out.
        View row = list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals(activity.getString(R.string.demo_fts_buy_more_results), ((TextView) row.findViewById(R.id.message)).getText().toString());
        row.findViewById(R.id.buy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The buy row leads to the catalogue first rather than straight to the store.
        assertEquals(CatalogoActivity.class.getName(), next.getComponent().getClassName());
        // The catalogue takes the buy request to the store.
        CatalogoActivity catalogue = Robolectric.buildActivity(CatalogoActivity.class, next).setup().get();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(catalogue).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sample opened in its licence's mode, then a full-text search for the word. */
    private static CatalogActivity searchFullText(DictionaryProduct product, String word) throws InterruptedException {
        // Selects the product at the mode its licence gives, so whether it was marked purchased
        // decides demo or paid behaviour.
        LaunchApplication.getInstance().setSelection(product, LicenseType.fromLicense(product), null, false);
        CatalogActivity activity = Robolectric.buildActivity(CatalogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("force", true)).setup().get();
        idle();
        WordsFragmentDictionary words = (WordsFragmentDictionary) activity.getSupportFragmentManager().findFragmentById(R.id.words_fragment_in);
        // The search type is set before the text here, the opposite of
        // demoFullTextSearchAsksToBuy, and both orders end in a full-text search.
        words.setSearchType(SearchMode.FULLTEXT);
        words.inputField.setText(word);
        idle();
        return activity;
    }

    /**
     * Forty rounds of 50 ms looper time plus 10 ms of real sleep, 2 s simulated and about 0.4 s
     * real, give the search thread time to post its results.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
