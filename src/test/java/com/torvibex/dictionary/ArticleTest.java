/*
 * Exercises the article screens on the sample base. Helpers select the sample product, then either
 * open a TranslationActivity for a word directly or reach it from the launcher's word list, and
 * wait until the web view has been given a page whose headword matches. Tests then hand link and
 * image URLs taken from that page to the web view's client, as taps would, press menu items and
 * toolbar buttons, and build the screens they start from the recorded intents: image, History,
 * Favourites, Wissenwertes, hide-blocks settings, flashcards and word forms. Each check on page
 * content goes through waitForHeadword, because the page arrives through the main looper.
 */
package com.torvibex.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.dorvavik.container.CatalogActivity;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.HiddenBlocksStore;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.FlashCardStore;
import ru.dorvavik.container.flashcard.model.FlashCard;
import ru.dorvavik.container.flashcard.ui.FCAddingCardsActivity;

/**
 * With the sample dictionary open: an article with its links, going back, its picture, collapsed
 * blocks, the hide-blocks settings, Wissenwertes, History and Favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * Selects the sample in demo mode, initialises the app state only if it is not ready, and
     * returns the item for the text at the index lookupWordIndex finds. Every call resets the
     * license to DEMO.
     */
    static WordItem word(String text) {
        LaunchApplication app = LaunchApplication.getInstance();
        app.setSelection(CatalogConfig.getInstance().getProduct("deen_sample"), LicenseType.DEMO, null, false);
        AppState state = app.getAppState();
        if (!state.isReady()) {
            state.init(false);
        }
        Dictionary dictionary = state.getCurrentDictionary();
        return dictionary.getWordItem(text, dictionary.lookupWordIndex(text), false);
    }

    /**
     * The word's bundle becomes the extras; setup() drives the activity through create, start and
     * resume.
     */
    static TranslationActivity open(WordItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslationActivity.class)
                .putExtras(AppUtils.createWordBundle(item));
        return Robolectric.buildActivity(TranslationActivity.class, intent).setup().get();
    }

    /**
     * Moves the main looper's clock on by 50 ms, then sleeps 10 ms of real time so the worker
     * thread can post its result.
     */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    // The article is translated on a worker thread and shown through the main looper.
    static String waitForHeadword(WebView web, String headword) throws InterruptedException {
        // Matches the headword in the S0 element, written either after ">" or after "/>", and
        // ending at "<": waiting for "Haus" is not satisfied by "Hauses". The headword goes into
        // the pattern unquoted.
        Pattern head = Pattern.compile("class=\"S0\"/?>" + headword + "<");
        // Up to 200 rounds of idle(), about 10 s of looper time; the test fails if no page by then
        // carries the headword.
        for (int i = 0; i < 200; i++) {
            idle();
            // Only the latest load counts, so the previous article still in the view does not end
            // the wait for a new one.
            ShadowWebView.LoadDataWithBaseURL load = shadowOf(web).getLastLoadDataWithBaseURL();
            if (load != null && head.matcher(load.data).find()) {
                return load.data;
            }
        }
        fail("no article of " + headword);
        return null;
    }

    /** From the launcher with the sample open: the word typed and tapped in the list. */
    static TranslationActivity fromLauncher(String headword) throws InterruptedException {
        // Unlike word(), the selection is saved here, and the launcher is built with "force" set
        // to true.
        LaunchApplication.getInstance().saveSelection(CatalogConfig.getInstance().getProduct("deen_sample"), LicenseType.DEMO, null);
        WordsActivity words = Robolectric.buildActivity(CatalogActivity.class, new Intent().putExtra("force", true)).setup().get();
        ((EditText) words.findViewById(R.id.input)).setText(headword);
        // 500 ms of looper time lets the list react to the typed text and select the matching row.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView list = (ListView) words.findViewById(R.id.list);
        // Clicking the selected row only records an intent; the translation screen is built from
        // it on the next line.
        list.performItemClick(null, list.getSelectedItemPosition(), 0);
        TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class, shadowOf(words).getNextStartedActivity()).setup().get();
        loaded(activity, headword);
        return activity;
    }

    /** The web view reports the article's page as loaded, which updates the toolbar. */
    static void loaded(Activity activity, String headword) throws InterruptedException {
        WebView web = (WebView) activity.findViewById(R.id.web);
        waitForHeadword(web, headword);
        // The shadow web view loads nothing itself, so the client's start and finish callbacks are
        // called by hand, in that order.
        shadowOf(web).getWebViewClient().onPageStarted(web, "shdd:/translation", null);
        shadowOf(web).getWebViewClient().onPageFinished(web, "shdd:/translation");
        idle();
    }

    /** A toolbar button by the id it was built with, which it keeps as its tag. */
    static View button(Activity activity, int id) {
        // findViewWithTag compares with equals, so a boxed Integer matches the tag a button
        // stores.
        return activity.getWindow().getDecorView().findViewWithTag(Integer.valueOf(id));
    }

    static String article(TranslationActivity activity, String headword) throws InterruptedException {
        return waitForHeadword((WebView) activity.findViewById(R.id.web), headword);
    }

    // The first match of the pattern's group in the page.
    static String find(String page, String pattern) {
        // Fails the test when the pattern finds nothing; the group's "&amp;" is turned back into
        // "&" so the result works as a URL, and no other entity is undone.
        Matcher m = Pattern.compile(pattern).matcher(page);
        assertTrue("no " + pattern, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 20; i++) idle();
    }

    @Test
    public void articleFollowsLinkAndGoesBack() throws Exception {
        TranslationActivity activity = open(word("Haus"));
        WebView web = (WebView) activity.findViewById(R.id.web);
        String page = waitForHeadword(web, "Haus");
        assertTrue(page.contains(">noun<"));
        assertTrue(page.contains(">alt<"));
        // HtmlBuilder writes the page: its head names the article font
        assertTrue(page.contains("@font-face {\tfont-family: 'DejaVu Sans';"));

        // Captures the link: URL inside window.location='...', skips the rest of the tag and any
        // nested opening tags, and requires Garten as the link text; passing it to
        // shouldOverrideUrlLoading stands for a tap on that link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, find(page, "window\\.location='(link:[^']*)'\"[^>]*>(?:<[^>]*>)*Garten"));
        waitForHeadword(web, "Garten");

        // Back from the fragment's menu returns the view to the previous article.
        activity.translationFragment.onOptionsItemSelected(new RoboMenuItem(R.id.back));
        waitForHeadword(web, "Haus");
    }

    @Test
    public void pictureOpensOnImageScreen() throws Exception {
        TranslationActivity activity = open(word("Haus"));
        WebView web = (WebView) activity.findViewById(R.id.web);
        String page = waitForHeadword(web, "Haus");

        // The page's image: link, handed to the client, starts the image screen with tag "img" and
        // the URL as extras.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, find(page, "href=\"(image:[^\"]*)\""));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslationImageActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("img", shown.getStringExtra("tag"));

        // Built from the recorded intent, since Robolectric does not start activities on its own.
        TranslationImageActivity image = Robolectric.buildActivity(TranslationImageActivity.class, shown).setup().get();
        WebView imageView = (WebView) image.findViewById(R.id.web);
        String url = shown.getStringExtra("url");
        assertTrue(shadowOf(imageView).getLastLoadDataWithBaseURL().data.contains(url));
        // the picture itself comes out of the dictionary
        assertNotNull(shadowOf(imageView).getWebViewClient().shouldInterceptRequest(imageView, url));
    }

    @Test
    public void openedArticleIsInHistoryUntilCleared() throws Exception {
        article(open(word("Haus")), "Haus");

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.list);
        // The list holds exactly the one article opened above.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Haus", ((WordItem) list.getAdapter().getItem(0)).getText());

        // Clearing asks first; confirm() accepts, after which the list is empty.
        history.onOptionsItemSelected(new RoboMenuItem(R.id.clear));
        confirm();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void favouritesAreAddedListedAndRemoved() throws Exception {
        // Adds Haus, then Buch, from two separate article screens.
        for (String headword : new String[] {"Haus", "Buch"}) {
            TranslationActivity activity = open(word(headword));
            article(activity, headword);
            activity.translationFragment.onOptionsItemSelected(new RoboMenuItem(R.id.favorites_add));
        }

        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        ListView list = (ListView) favorites.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // The newest favourite comes first: Buch at row 0.
        assertEquals("Buch", ((WordItem) list.getAdapter().getItem(0)).getText());

        // A long press on row 0 asks to remove Buch; after confirming, only Haus is left.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Haus", ((WordItem) list.getAdapter().getItem(0)).getText());
    }

    @Test
    public void collapsedBlocksFollowTheArticleChoice() throws Exception {
        // Markup of the first collapsible body when the article starts with it hidden.
        String collapsed = "id='hide-body-1' name='hideblock' style='display:none;'";
        // Collapses first, then expands; each time a fresh Haus article shows whether the choice
        // carries over.
        for (boolean collapse : new boolean[] {true, false}) {
            TranslationActivity activity = open(word("Haus"));
            WebView web = (WebView) activity.findViewById(R.id.web);
            article(activity, "Haus");
            activity.translationFragment.onOptionsItemSelected(new RoboMenuItem(collapse ? R.id.hideblock_collapse : R.id.hideblock_expand));
            // The menu choice acts on the shown page by loading a script URL: HideBlocks() or
            // ShowBlocks().
            assertEquals(collapse ? "javascript:HideBlocks()" : "javascript:ShowBlocks()", shadowOf(web).getLastLoadedUrl());
            // the next article starts the way the reader chose
            assertEquals(collapse, article(open(word("Haus")), "Haus").contains(collapsed));
        }
    }

    @Test
    public void wissenwertesOpensAnArticleOfAFolder() throws Exception {
        // Called only for its effect: the sample is selected and the app state is ready.
        word("Haus");
        WissenwertesActivity screen = Robolectric.buildActivity(WissenwertesActivity.class).setup().get();
        ListView list = screen.wissenwertesFragment.listView;
        // Row 0 of the top level is the dictionary's folder; clicking it opens the folder, whose
        // row 1 is the article Apfel.
        assertEquals("German-English", ((WordItem) list.getAdapter().getItem(0)).getText());

        list.performItemClick(null, 0, 0);
        assertEquals("Apfel", ((WordItem) list.getAdapter().getItem(1)).getText());
        // Tapping the article row records an intent for the translation screen, which is then
        // built from it.
        list.performItemClick(null, 1, 1);
        Intent shown = shadowOf(screen).getNextStartedActivity();
        article(Robolectric.buildActivity(TranslationActivity.class, shown).setup().get(), "Apfel");
    }

    @Test
    public void blockTypeIsHiddenInSettings() throws Exception {
        String page = article(open(word("Haus")), "Haus");
        // The Examples block carries this label, which is the name the settings use for the block
        // type.
        assertTrue(page.contains("shdd-label='Examples'"));

        SettingsHideBlocksActivity settings = Robolectric.buildActivity(SettingsHideBlocksActivity.class).setup().get();
        SettingsHideBlocksControlFragment control = settings.controlFragment;
        // The control fragment has its own web view, which also shows the Haus article.
        waitForHeadword(control.webView, "Haus");
        HiddenBlocksStore store = HiddenBlocksStore.forProduct(LaunchApplication.getProduct());
        // The page's script interface, registered under the name "hbs".
        HideBlocksJsBridge blocks = (HideBlocksJsBridge) shadowOf(control.webView).getJavascriptInterface("hbs");

        // The control page reports taps on a block type: shown again, then struck out (hidden). The
        // store lists the types that stay shown.
        blocks.changed("Examples", false);
        idle();
        // A single type is stored as "Examples;", with a trailing semicolon; the opposite tap
        // empties the string again.
        assertEquals("Examples;", store.getHiddenList());
        blocks.changed("Examples", true);
        idle();
        assertEquals("", store.getHiddenList());
        // The preview web view receives the script call hideAll for the type, with true.
        assertEquals("javascript:{hbs.hideAll('Examples', true);}", shadowOf(control.translationView.webView).getLastLoadedUrl());
    }

    @Test
    public void articleMenuAddsAFlashcard() throws Exception {
        // Flashcards need the full base: the test's own purchase opens it.
        PremiumUtils.markPurchased(CatalogConfig.getInstance().getProduct("deen_sample"));
        // word() resets the license to DEMO, so FULL is selected only after it and before the
        // screen opens.
        WordItem haus = word("Haus");
        LaunchApplication.getInstance().setSelection(CatalogConfig.getInstance().getProduct("deen_sample"), LicenseType.FULL, null, false);
        TranslationActivity activity = open(haus);
        article(activity, "Haus");
        activity.translationFragment.onOptionsItemSelected(new RoboMenuItem(R.id.flashcards_add));
        FlashCardStore store = LaunchApplication.getInstance().getFlashCardManager().getFlashcard();
        // The adding screen keeps the pending card when it is left.
        Intent adding = shadowOf(activity).getNextStartedActivity();
        // The back key leaves the adding screen, after which the store holds one box named Haus.
        Robolectric.buildActivity(FCAddingCardsActivity.class, adding).setup().get()
                .onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, store.getCardBoxes().size());
        assertEquals("Haus", ((FlashCard) store.getCardBoxes().iterator().next()).getName());
    }

    @Test
    public void articleMenuOpensTheWordForms() throws Exception {
        TranslationActivity activity = open(word("Haus"));
        article(activity, "Haus");
        // The morpho menu item records an intent for TranslationMorphoActivity; its page is read
        // right after setup, without waiting.
        activity.translationFragment.onOptionsItemSelected(new RoboMenuItem(R.id.morpho));
        Intent forms = shadowOf(activity).getNextStartedActivity();
        TranslationMorphoActivity morpho = Robolectric.buildActivity(TranslationMorphoActivity.class, forms).setup().get();
        WebView web = (WebView) morpho.findViewById(R.id.web);
        // The forms table of the sample's word forms: the genitive singular of Haus.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Genitive") && page.contains("Hauses"));
    }

    @Test
    public void handheldToolbarAddsAFavouriteAndPlaysTheSound() throws Exception {
        // fromLauncher saves the selection, types the word, taps its row and waits until the
        // article's page has finished loading.
        TranslationActivity brot = fromLauncher("Brot");
        // Launch belongs to the share screen's toolbar only
        assertFalse(button(brot, R.id.launch).isShown());
        assertTrue(button(brot, R.id.favorites).isShown());
        button(brot, R.id.favorites).performClick();
        ListView list = (ListView) Robolectric.buildActivity(FavoritesActivity.class).setup().get().findViewById(R.id.list);
        assertEquals("Brot", ((WordItem) list.getAdapter().getItem(0)).getText());

        TranslationActivity haus = fromLauncher("Haus");
        // The voice button writes the sound to sound.tmp in the cache directory; the loop polls
        // for it up to 40 times 50 ms, about 2 s.
        File played = new File(haus.getCacheDir(), "sound.tmp");
        assertTrue(button(haus, R.id.voice).isShown());
        button(haus, R.id.voice).performClick();
        for (int i = 0; i < 40 && !played.isFile(); i++) {
            Thread.sleep(50);
        }
        assertTrue(played.isFile());
    }

    @Test
    public void toolbarWordFormsHeadersReadAsWordsAndAWordWithoutFormsOffersNone() throws Exception {
        TranslationActivity schoen = fromLauncher("sch\u00f6n");
        // schön has no word forms, so the toolbar's forms button is not shown.
        assertFalse(button(schoen, R.id.morpho).isShown());
        // In portrait the toolbar carries the actions: the overflow menu offers none of them
        Menu menu = new MenuBuilder(schoen);
        // Builds and prepares the options menu the way the window does; every item is then
        // expected to be hidden.
        schoen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        schoen.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        for (int i = 0; i < menu.size(); i++) {
            assertFalse(menu.getItem(i).getTitle().toString(), menu.getItem(i).isVisible());
        }
        TranslationActivity stadt = fromLauncher("Stadt");
        button(stadt, R.id.morpho).performClick();
        TranslationMorphoActivity morpho = Robolectric.buildActivity(TranslationMorphoActivity.class, shadowOf(stadt).getNextStartedActivity()).setup().get();
        String page = shadowOf((WebView) morpho.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        // The header is written as character references, each ended by its semicolon.
        Matcher ref = Pattern.compile("&#(\\d+);").matcher(find(page, "<span class='headword'>(.*?)</span>"));
        StringBuffer header = new StringBuffer();
        while (ref.find()) {
            ref.appendReplacement(header, String.valueOf((char) Integer.parseInt(ref.group(1))));
        }
        assertEquals("Stadt", ref.appendTail(header).toString());
    }

    @Test
    public void linkIntoTheOtherLanguageOpensItsArticleAndBackReturns() throws Exception {
        TranslationActivity katze = fromLauncher("Katze");
        WebView web = (WebView) katze.findViewById(R.id.web);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The link whose text is "cat" leads to the English article; the decor view's back button
        // then returns to Katze.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, find(page, "window\\.location='(link:[^']*)'\"[^>]*>(?:<[^>]*>)*cat<"));
        loaded(katze, "cat");
        katze.getWindow().getDecorView().findViewById(R.id.back).performClick();
        waitForHeadword(web, "Katze");
    }

    /**
     * A 1280×800 landscape screen makes the launcher show the article beside the list, so the
     * article loads inside the launcher activity itself.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void twoPaneArticleMenuAndToolbarWork() throws Exception {
        // Purchase and FULL selection are both in place before the launcher is built.
        PremiumUtils.markPurchased(CatalogConfig.getInstance().getProduct("deen_sample"));
        LaunchApplication.getInstance().saveSelection(CatalogConfig.getInstance().getProduct("deen_sample"), LicenseType.FULL, null);
        WordsActivity words = Robolectric.buildActivity(CatalogActivity.class, new Intent().putExtra("force", true)).setup().get();
        ((EditText) words.findViewById(R.id.input)).setText("Haus");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView list = (ListView) words.findViewById(R.id.list);
        list.performItemClick(null, list.getSelectedItemPosition(), 0);
        loaded(words, "Haus");
        WebView web = (WebView) words.findViewById(R.id.web);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, find(page, "window\\.location='(link:[^']*)'\"[^>]*>(?:<[^>]*>)*Garten"));
        loaded(words, "Garten");
        // The action bar's menu as the window builds it, then a tap on Back
        Menu menu = new MenuBuilder(words);
        words.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        words.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        assertTrue(menu.findItem(R.id.back).isVisible());
        // Selects Back the way the window passes on a menu tap; the previous article, Haus, loads
        // again.
        words.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.back));
        loaded(words, "Haus");

        // The favourites button adds the shown article; the Favourites screen then lists Haus at
        // row 0.
        button(words, R.id.favorites).performClick();
        ListView favourites = (ListView) Robolectric.buildActivity(FavoritesActivity.class).setup().get().findViewById(R.id.list);
        assertEquals("Haus", ((WordItem) favourites.getAdapter().getItem(0)).getText());
        button(words, R.id.morpho).performClick();
        assertEquals(TranslationMorphoActivity.class.getName(), shadowOf(words).getNextStartedActivity().getComponent().getClassName());
        // A flashcard is added in the popup beside the toolbar, not on a screen of its own
        button(words, R.id.add_or_remove_flashcard).performClick();
        // No activity is started; the popup window holding the cards grid appears instead.
        assertEquals(null, shadowOf(words).getNextStartedActivity());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cards_grid));
    }
}
