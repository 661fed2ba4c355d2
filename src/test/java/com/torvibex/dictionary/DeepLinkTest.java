/*
 * Robolectric tests that send ACTION_VIEW intents carrying the app's custom link scheme and follow
 * them to the screen they lead to. Every test goes through follow, which checks that the manifest
 * routes the link to DeepLinkHandler, creates the handler, drains the main looper, requires the
 * handler to be finishing and returns the intent it started. launchFrom adds a purchase of the
 * sample beforehand and builds the CatalogActivity that wordlist and article links start. The
 * search, open, wordlist and article links each lead to a different screen, and a link naming an
 * unknown base starts nothing.
 */
package com.torvibex.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.evrivo.core.WordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import ru.dorvavik.container.CatalogActivity;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.CatalogTest;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.R;

/** Links another app or a web page opens: com.evrivo.api.evrivo-in-app://command?args. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Follows a link as another app would, returning the intent the handler started or null when
     * it started none.
     */
    private static Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The manifest's filter must resolve the link to the handler, as Android does for other apps.
        assertEquals(DeepLinkHandler.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        Activity handler = Robolectric.buildActivity(DeepLinkHandler.class, view).create().get();
        // Work the handler posts runs only when the main looper is drained, and the finishing
        // check and started intent below depend on that work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.isFinishing());
        // Returns null when nothing was started, which unknownBaseOnlyClosesTheHandler checks.
        return shadowOf(handler).getNextStartedActivity();
    }

    @Test
    public void searchAndOpenLinksStartTheirScreens() {
        Intent share = follow("com.evrivo.api.evrivo-in-app://search?query=Haus");
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Haus", share.getStringExtra(Intent.EXTRA_TEXT));

        // The open link is followed only after the sample is marked bought, so the handler sees
        // the base licensed.
        PremiumUtils.markPurchased(CatalogConfig.getInstance().getProduct("deen_sample"));
        Intent open = follow("com.evrivo.api.evrivo-in-app://open?base=deen_sample&word=Katze");
        assertEquals(StartTranslateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Katze", open.getStringExtra("value"));
        // setup runs the full create, start and resume sequence, which is what gets the looked-up
        // article loaded into the WebView.
        StartTranslateActivity lookup = Robolectric.buildActivity(StartTranslateActivity.class, open).setup().get();
        // The article page is rendered in a WebView, not shown as its source
        String article = shadowOf((WebView) lookup.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        // The page itself is the failure message, so a mismatch prints what was rendered.
        assertTrue(article, article.startsWith("<HTML>") && article.contains(">cat<"));
    }

    /**
     * Names list 0, entry 9 of the sample, labelled Freund, and is shared by both article-link
     * tests.
     */
    private static final String FREUND = "com.evrivo.api.evrivo-in-app://article?base=deen_sample&type=ARTICLE&listId=0&entryId=9&label=Freund";

    /** A fresh install with the sample bought: the link opens the linked dictionary, none being current. */
    private static WordsActivity launchFrom(String link) {
        PremiumUtils.markPurchased(CatalogConfig.getInstance().getProduct("deen_sample"));
        Intent launch = follow(link);
        assertEquals(CatalogActivity.class.getName(), launch.getComponent().getClassName());
        // CatalogActivity is returned as the declared WordsActivity, so callers reach the word
        // list and web view through it.
        return Robolectric.buildActivity(CatalogActivity.class, launch).setup().get();
    }

    @Test
    @Config(application = CatalogTest.App.class)
    public void wordlistLinkOpensTheLinkedDictionary() {
        WordsActivity words = launchFrom("com.evrivo.api.evrivo-in-app://wordlist?base=deen_sample");
        assertEquals("deen_sample", LaunchApplication.getCurrentProduct().code);
        // The first row of the German list, alt, shows the list came from the linked sample.
        assertEquals("alt", ((WordItem) ((ListView) words.findViewById(R.id.list)).getItemAtPosition(0)).getText());
    }

    @Test
    @Config(application = CatalogTest.App.class)
    public void articleLinkOpensTheLinkedArticle() throws Exception {
        WordsActivity words = launchFrom(FREUND);
        // In the default portrait layout the article opens as a separate TranslationActivity,
        // taken from the next intent the words screen started.
        TranslationActivity article = Robolectric.buildActivity(TranslationActivity.class, shadowOf(words).getNextStartedActivity()).setup().get();
        ArticleTest.article(article, "Freund");
    }

    @Test
    @Config(application = CatalogTest.App.class, qualifiers = "w1280dp-h800dp-land")
    public void articleLinkOpensTheLinkedArticleBesideTheList() throws Exception {
        // With the wide landscape qualifiers the article is shown in the same activity's web view
        // beside the list, not in a new activity.
        WebView web = (WebView) launchFrom(FREUND).findViewById(R.id.web);
        ArticleTest.waitForHeadword(web, "Freund");
        // The list's own search, once it has run, leaves it there
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            ArticleTest.idle();
        }
        // The optional slash accepts both class="S0">Freund< and class="S0"/>Freund< in the
        // headword markup.
        assertTrue(Pattern.compile("class=\"S0\"/?>Freund<").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data).find());
    }

    @Test
    public void unknownBaseOnlyClosesTheHandler() {
        // A base the catalogue lacks makes the handler finish without starting anything, so follow
        // returns null.
        assertNull(follow("com.evrivo.api.evrivo-in-app://open?base=nosuchbase&word=Haus"));
    }
}
