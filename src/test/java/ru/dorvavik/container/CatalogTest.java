/*
 * Drives the catalogue screens under Robolectric: listing and language filtering, a product page,
 * demo and full downloads, a failed download, deleting bases in manage mode and the tablet side
 * pane. The nested App nulls several static singletons and the selected product before the
 * application starts, so no test sees state from an earlier one. setUp then resets the validator
 * cache, registers free space on the root path and starts a download server, which tearDown stops.
 * The helpers reach screens the way a user does: each builds the next activity from the intent the
 * previous one started. waitFor lets background downloads finish by polling while it drains the
 * main looper.
 */
package ru.dorvavik.container;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.stub.DownloadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The catalogue jobs: browse and filter, product page, download and open, a missing file, manage
 * mode. Downloads go to the local stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CatalogTest.App.class)
public class CatalogTest {
    /**
     * The application of the current test, used to build intents, read strings and open shared
     * preferences.
     */
    private Application app;
    /**
     * Started anew in every setUp and stopped in tearDown, so each test has its own server.
     */
    private DownloadServer server;

    /**
     * The process-wide singletons outlive a test's application (one process, many tests here);
     * each test starts with fresh ones, before the app starts, as on a fresh install.
     */
    public static class App extends LaunchApplication {
        @Override
        public void onCreate() {
            // Each listed class keeps its shared object in a static field named instance; nulling
            // it drops whatever an earlier test in this process left there.
            for (Class<?> type : new Class<?>[]{CatalogConfig.class, DownloadManager.class, LanguageFilter.class,
                    CatalogFilter.class, MediaMountWatcher.class}) {
                clear(type, "instance");
            }
            // nor a dictionary selected by an earlier test
            clear(LaunchApplication.class, "currentProduct");
            // Called only after the clearing, so anything the application sets up while starting
            // is built fresh instead of reused.
            super.onCreate();
        }

        /**
         * Sets a static field, private or not, to null; passing null as the target to Field.set
         * works only for static fields. Any reflective failure, such as a renamed field, becomes
         * an AssertionError, so the run stops instead of going on with stale state.
         */
        private static void clear(Class<?> type, String name) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The validator keeps a static cache that would otherwise carry results from one test into
        // the next.
        DictionaryValidator.resetCache();
        // Registers one million blocks as total, free and available for the root path. At
        // Robolectric's 4096-byte block size that is about 4 GB, so any free-space check sees room
        // for the downloads.
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        server = DownloadServer.startSample(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 rounds of 20 ms, about 10 seconds of sleep at most. Each round first idles
     * the main looper, because under Robolectric callbacks posted to the main thread run only when
     * the test idles it. The final assertTrue fails the test if the condition still does not hold.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The condition is checked before each round, so one that is already true costs no sleep.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Opens the page straight from the product_id extra, skipping the catalogue; setup runs
     * create, start and resume.
     */
    private ProductActivity openProductPage(String code) {
        return Robolectric.buildActivity(ProductActivity.class,
                new Intent(app, ProductActivity.class).putExtra("product_id", code)).setup().get();
    }

    /** The catalogue as the launcher opens it on a first run. */
    private CatalogoActivity launchCatalogue() {
        // A launcher intent, as on a first run; the launcher activity moves on by starting another
        // activity rather than showing the catalogue itself.
        CatalogActivity launcher = Robolectric.buildActivity(CatalogActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, CatalogActivity.class)).setup().get();
        // Builds the catalogue from the exact intent the launcher started, so it receives the same
        // extras.
        return Robolectric.buildActivity(CatalogoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** Taps the product's row in the catalogue and follows to its page. */
    private ProductActivity openFromCatalogue(DictionaryProduct product) {
        CatalogoActivity catalogue = launchCatalogue();
        ListView list = (ListView) catalogue.findViewById(android.R.id.list);
        // The adapter, cast from ListView's plain ListAdapter, gives the product's row index, so
        // the test does not depend on the catalogue order.
        int row = ((CatalogAdapter) list.getAdapter()).getPosition(product);
        shadowOf(list).performItemClick(row);
        // The row click starts the product page by intent; building from that intent keeps the
        // extras the catalogue put in it.
        return Robolectric.buildActivity(ProductActivity.class, shadowOf(catalogue).getNextStartedActivity()).setup().get();
    }

    /** Taps the demo button and answers yes to the download question, which it returns. */
    private AlertDialog downloadDemo(ProductActivity activity) {
        activity.findViewById(R.id.demo).performClick();
        // The question shown by the demo tap is the latest dialog; its positive button is the yes
        // answer.
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returned so callers can tell a later dialog, such as an error, apart from this question
        // by reference.
        return question;
    }

    @Test
    public void catalogueListsProductsAndLanguageFilterNarrowsThem() {
        CatalogoActivity activity = Robolectric.buildActivity(CatalogoActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Twelve products with no filter set; this test uses the default App, so the filter starts
        // in its initial state.
        assertEquals(12, list.getAdapter().getCount());

        // The from-language popup lists the languages; the user picks German.
        TextView from = (TextView) activity.findViewById(R.id.from);
        // Instead of opening the popup, the test takes the listener's own language data and list
        // and builds the same options the popup would show, under the current filter.
        SourceLanguageMenuListener menu = (SourceLanguageMenuListener) shadowOf(from).getOnClickListener();
        ArrayList<Pair<String, String>> options = menu.languages.getFirstLanguageOptions(
                activity.getResources(), menu.list, CatalogFilter.getInstance().getFilter());
        int german = 0;
        while (!"de".equals(options.get(german).first)) german++;
        // A menu item whose id is the option's index, handed to the item listener together with
        // the options list, as a tap on the German entry would be.
        new SourceLanguageItemClickListener(menu, options).onMenuItemClick(new RoboMenuItem(german));

        // Fetched again so the count is read from the list as it stands after filtering: 6 of the
        // 12 products have German as source.
        list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        // The from label shows the second element of the chosen pair.
        assertEquals(options.get(german).second, from.getText().toString());
    }

    @Test
    public void productPageShowsDescriptionAndButtons() {
        // Nothing is bought here, so the page shows both the demo and the buy buttons.
        ProductActivity activity = openProductPage("deen_sample");

        assertEquals("German – English (sample)", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.description)).getText().toString().contains("small sample"));
        assertTrue(activity.findViewById(R.id.demo).isShown());
        assertTrue(activity.findViewById(R.id.buy).isShown());
    }

    @Test
    public void demoDownloadRunsToTheEndAndTheDictionaryOpens() throws Exception {
        final ProductActivity activity = openProductPage("deen_sample_dl");
        final DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample_dl");
        downloadDemo(activity);

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        assertEquals(CatalogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DictStatus.DOWNLOADED, DownloadManager.getInstance().getStatus(product, ProductType.DEMO_DICT));
        File file = new File(DownloadManager.getInstance().getFileInfo(product, ProductType.DEMO_DICT).path);
        // A length equal to the expected demo size shows the download ran to the end rather than
        // stopping part way.
        assertEquals(ProductType.DEMO_DICT.size(product), file.length());
        assertEquals(product, LaunchApplication.getCurrentProduct());
    }

    @Test
    public void fileMissingOnServerShowsDownloadError() throws Exception {
        ProductActivity activity = openProductPage("ende");
        // No new dialog can appear before the question is answered, which downloadDemo does before
        // returning.
        final AlertDialog question = downloadDemo(activity);

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Compared by reference, so the wait ends when any dialog other than the question
                // is shown.
                return ShadowAlertDialog.getLatestAlertDialog() != question;
            }
        });
        assertEquals(app.getString(R.string.cant_download_base_try_later),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("ende");
        // The failed download leaves the demo in the MISSED state rather than in an unfinished
        // one.
        assertEquals(DictStatus.MISSED, DownloadManager.getInstance().getStatus(product, ProductType.DEMO_DICT));
    }

    @Test
    public void manageModeDeletesTheBasesOfTheSelectedDictionary() throws Exception {
        // A bought dictionary whose base was downloaded before.
        app.getSharedPreferences("premium", 0).edit().putInt("type_ende", PremiumUtils.IN_APP).commit();
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("ende");
        // The base goes where the download manager would put it, on the first storage the
        // validator reports; parent folders are created first.
        File base = DownloadManager.destFile(product, ProductType.DICT, DictionaryValidator.getStorages().getFirst());
        base.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(base, "rw");
        // setLength gives the file exactly the base's expected size without writing any data, as a
        // finished download would leave it.
        raf.setLength(ProductType.DICT.size(product));
        raf.close();
        CatalogFilter.getInstance().getProductsForFilter();
        // With the bought filter only the product marked in preferences shows, hence the single
        // row.
        CatalogFilter.getInstance().setFilter(CatalogFilterType.BUYED);

        CatalogoActivity activity = Robolectric.buildActivity(CatalogoActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // A long click on the built row starts the fragment's action mode, whose menu holds the
        // delete action.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        CatalogoFragment fragment = activity.catalogFragment;
        fragment.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        // The delete action asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the deletion and its toast can run before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(base.exists());
        assertEquals(app.getString(R.string.delete_bases_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boughtDictionaryDownloadsItsBasesAndOpensInFull() throws Exception {
        final DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample_dl");
        PremiumUtils.markPurchased(product);
        final ProductActivity activity = openFromCatalogue(product);
        // The dictionary and sound sections each hold a button with the same download id, so the
        // section view is looked up first.
        activity.findViewById(R.id.dictionary).findViewById(R.id.download).performClick();
        activity.findViewById(R.id.sound1).findViewById(R.id.download).performClick();

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both downloads run at once; the wait ends only when both report DOWNLOADED.
                return DownloadManager.getInstance().getStatus(product, ProductType.DICT) == DictStatus.DOWNLOADED
                        && DownloadManager.getInstance().getStatus(product, ProductType.SOUND1) == DictStatus.DOWNLOADED;
            }
        });
        assertEquals(ProductType.SOUND1.size(product),
                new File(DownloadManager.getInstance().getFileInfo(product, ProductType.SOUND1).path).length());
        // The launch section's app button opens the dictionary; idling lets the click start the
        // next screen.
        activity.findViewById(R.id.launch).findViewById(R.id.app).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CatalogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A product bought earlier in the test opens in the full mode, not a trial one.
        assertEquals(LicenseType.FULL, LaunchApplication.getCurrentMode());
    }

    @Test
    public void boughtProductRowOffersDownloadNotBuy() {
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample_dl");
        PremiumUtils.markPurchased(product);
        ListView list = (ListView) launchCatalogue().findViewById(android.R.id.list);
        View row = list.getAdapter().getView(((CatalogAdapter) list.getAdapter()).getPosition(product), null, list);

        assertEquals(View.VISIBLE, row.findViewById(R.id.dictionary).findViewById(R.id.download).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.sound1).findViewById(R.id.download).getVisibility());
        // The check fails if either the buy or the demo button is visible, since a bought row
        // should offer only downloads.
        assertFalse(row.findViewById(R.id.buy).getVisibility() == View.VISIBLE || row.findViewById(R.id.demo).getVisibility() == View.VISIBLE);
    }

    /** From the launcher, on a tablet: the catalogue, with the sample tapped in its list and shown beside it. */
    private View tabletSidePane() {
        // No class is set on the intent; buildActivity fills in the component.
        CatalogActivity launcher = Robolectric.buildActivity(CatalogActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        CatalogoActivity catalogue = Robolectric.buildActivity(CatalogoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView list = (ListView) catalogue.findViewById(android.R.id.list);
        int row = 0;
        while (!"deen_sample".equals(((DictionaryProduct) list.getItemAtPosition(row)).code)) row++;
        // Clicks through the ListView itself with a null view. On this layout the product is shown
        // in the product_fragment pane of the same activity instead of a new screen.
        list.performItemClick(null, row, row);
        return catalogue.findViewById(R.id.product_fragment);
    }

    /**
     * A 1280 by 800 dp landscape screen, so the tablet layouts with side panes apply.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void tabletSidePaneOffersDemoThenOpensTheBoughtDictionaryBesideItsArticle() {
        assertTrue(tabletSidePane().findViewById(R.id.demo).isShown());

        PremiumUtils.markPurchased(CatalogConfig.getInstance().getProduct("deen_sample"));
        // Built again from a fresh launch, since the first pane was made before the purchase and
        // still shows the demo offer.
        View pane = tabletSidePane();
        pane.findViewById(R.id.app).performClick();
        // The pane's context is the catalogue activity, so the dictionary screen is built from the
        // intent that activity started.
        WordsActivity words = (WordsActivity) Robolectric.buildActivity(CatalogActivity.class,
                shadowOf((CatalogoActivity) pane.getContext()).getNextStartedActivity()).setup().get();
        // The word list and the article pane side by side
        assertTrue(words.findViewById(R.id.list).isShown());
        assertTrue(words.findViewById(R.id.web).isShown());
    }
}
