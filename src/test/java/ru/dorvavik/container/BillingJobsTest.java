/*
 * Robolectric tests of the purchase, restore, login and serial-key flows for the sample product,
 * run against a local LicenceServer and an in-app billing service bound through the shadow
 * application. setUp starts the server and binds UnpaidBillingService for BillingHelper's service
 * intent; tearDown stops the server after each test. settle repeatedly idles the main looper and
 * sleeps so that background work and server replies are delivered before dialogs are inspected.
 * Each test checks the resulting message and that no purchase or activation was recorded. The last
 * test checks prices shown in the catalogue and on the product page.
 */
package ru.dorvavik.container;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;
import com.torvibex.stub.LicenceServer;
import com.torvibex.vending.BillingHelper;
import com.torvibex.vending.PurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.dorvavik.container.ivs.LoginDialog;
import ru.dorvavik.container.restorepurchasesfaq.RestorePurchasesFAQActivity;
import ru.dorvavik.container.restorepurchasesfaq.RestorePurchasesFAQAnswerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The purchase, restore, account and serial jobs against the stand-ins: the store answers unpaid,
 * the licence servers refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    /**
     * Fields set up anew before each test: the application, the per-test licence server and the
     * sample product.
     */
    private Application app;
    private LicenceServer server;
    private DictionaryProduct product;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Started before each test and stopped in tearDown, so every test gets a fresh server.
        server = LicenceServer.start(app);
        // The store app's billing service, as the host would bind it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BillingHelper.getServiceIntent(),
                new ComponentName("com.android.vending", "InAppBillingService"), new UnpaidBillingService());
        product = CatalogConfig.getInstance().getProduct("deen_sample");
    }

    /** The catalogue, whose drawer offers restore, serial and account entries. */
    private static CatalogoActivity home() {
        return Robolectric.buildActivity(CatalogoActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until background tasks (AsyncTask, server calls) have reported. */
    private static void settle() throws InterruptedException {
        // A hundred rounds of idling with 50 ms real sleeps, about 5 s, then one last idle to run
        // whatever the final reply posted.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void buyEndsNotBought() throws Exception {
        // The page is opened for one product through the product_id extra holding its code.
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class,
                new Intent(app, ProductActivity.class).putExtra("product_id", product.code)).setup().get();
        // The buy button sits inside the launch container of the product page.
        activity.findViewById(R.id.launch).findViewById(R.id.buy).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PurchaseActivity.class.getName(), buy.getComponent().getClassName());

        PurchaseActivity store = Robolectric.buildActivity(PurchaseActivity.class, buy).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(store.isFinishing());
        // The store screen finishes immediately, and its result code and intent are handed back to
        // the product page as its activity result.
        shadowOf(activity).receiveResult(buy, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());

        assertEquals(app.getString(R.string.in_app_buy_error), message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(PremiumUtils.isBought(product));
        // The failed purchase leaves the product a demo dictionary.
        assertEquals(ProductType.DEMO_DICT, product.getType());
    }

    @Test
    public void restoreFindsNothingThenFaqAnswers() throws Exception {
        CatalogoActivity activity = home();
        AppHelper.restorePurchases(activity);
        settle();
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // The restore finds no purchases, so the dialog reports the empty result.
        assertEquals(app.getString(R.string.restore_purchasing_empty), message(result));

        // The neutral button of the empty-result dialog opens the restore FAQ.
        result.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestorePurchasesFAQActivity.class.getName(), faq.getComponent().getClassName());

        RestorePurchasesFAQActivity questions = Robolectric.buildActivity(RestorePurchasesFAQActivity.class, faq).setup().get();
        // The questions fragment's root view is the list itself.
        ListView list = (ListView) questions.getSupportFragmentManager().findFragmentById(R.id.faq_questions_fragment).getView();
        shadowOf(list).performItemClick(0);
        Intent answer = shadowOf(questions).getNextStartedActivity();
        RestorePurchasesFAQAnswerActivity screen = Robolectric.buildActivity(RestorePurchasesFAQAnswerActivity.class, answer).setup().get();
        assertEquals(app.getString(R.string.restore_purchase_inapp_title), ((TextView) screen.findViewById(R.id.question)).getText().toString());
        // The support address is a mail link that carries the app and device details.
        TextView text = (TextView) screen.findViewById(R.id.answer);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), URLSpan.class);
        // The answer text must hold exactly one link.
        assertEquals(1, links.length);
        assertTrue(links[0].getURL().startsWith("mailto:support@dictionary.example?subject="));
        // The visible text contains no percent sign, so no format placeholder was left unfilled.
        assertFalse(text.getText().toString().contains("%"));
    }

    @Test
    public void loginIsRefused() throws Exception {
        CatalogoActivity activity = home();
        LoginDialog login = new LoginDialog(activity);
        login.show();
        ((EditText) login.findViewById(R.id.login)).setText("user@example.org");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.ok).performClick();
        settle();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.ivs_error_bad_username_or_password),
                ((TextView) shown.findViewById(R.id.message)).getText().toString());
        // The refused login records no premium products.
        assertTrue(PremiumUtils.getPremiumProducts().isEmpty());
    }

    @Test
    public void serialEmptyThenRefused() throws Exception {
        CatalogoActivity activity = home();
        SerialKeyDialog serial = new SerialKeyDialog(activity);
        serial.show();
        ShadowLooper.idleMainLooper();
        Button ok = serial.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // OK stays disabled while the serial fields are empty.
        assertFalse(ok.isEnabled());

        serial.part1.setText("A1K2M3");
        serial.part2.setText("12345");
        serial.part3.setText("12345");
        serial.part4.setText("12345");
        // Filling all four parts enables OK.
        assertTrue(ok.isEnabled());
        // The serial names a catalogue product, so the dialog sends it; the refusal is the server's.
        assertEquals(1, CatalogConfig.getInstance().findBySerialCode("K2M3").size());
        ok.performClick();
        settle();

        assertEquals(app.getString(R.string.enter_serial_invalid), message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(PremiumUtils.isActivated(product));
    }

    /**
     * Reads the label of the buy button inside the launch container of a catalogue row or product
     * page.
     */
    private static String buyLabel(View page) {
        return ((TextView) page.findViewById(R.id.launch).findViewById(R.id.buy)).getText().toString();
    }

    @Test
    public void pricesAreTheOnesTheStoreLists() throws Exception {
        // A MAIN and LAUNCHER start makes the launcher open the catalogue, whose intent is taken
        // as the next started activity.
        CatalogActivity launcher = Robolectric.buildActivity(CatalogActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, CatalogActivity.class)).setup().get();
        CatalogoActivity catalogue = Robolectric.buildActivity(CatalogoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Settling lets the billing service's price reply reach the catalogue before rows are
        // built.
        settle();
        ListView list = (ListView) catalogue.findViewById(android.R.id.list);
        CatalogAdapter rows = (CatalogAdapter) list.getAdapter();
        DictionaryProduct other = CatalogConfig.getInstance().getProduct("deen_sample_dl");
        // The two sample products show the prices the billing service lists for them.
        assertEquals("\u20ac4.99", buyLabel(rows.getView(rows.getPosition(product), null, list)));
        assertEquals("\u20ac2.49", buyLabel(rows.getView(rows.getPosition(other), null, list)));
        DictionaryProduct unlisted = CatalogConfig.getInstance().getProduct("ende");
        // A product the store does not list keeps the generic in_app_buy label.
        assertEquals(app.getString(R.string.in_app_buy), buyLabel(rows.getView(rows.getPosition(unlisted), null, list)));

        shadowOf(list).performItemClick(rows.getPosition(product));
        ProductActivity page = Robolectric.buildActivity(ProductActivity.class, shadowOf(catalogue).getNextStartedActivity()).setup().get();
        // The product page opened from the row shows the same store price as the catalogue.
        assertEquals("\u20ac4.99", buyLabel(page.getWindow().getDecorView()));
    }
}
