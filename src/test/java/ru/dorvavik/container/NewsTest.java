/*
 * Drives the news screens against a NewsServer started before each test from a temporary JSON file
 * of two items. Its base URL is written into the app's settings preferences, so every news
 * activity built afterwards fetches from it. Because the fetch is asynchronous, waitFor pumps the
 * main looper until the list reaches an expected count, and isRead checks an item's read flag
 * straight from NewsStorage. The tests cover listing and opening an item, the news and ads switch,
 * and the test-mode dialog that points the fetch at a second server, whose URL is stored under its
 * own preference key.
 */
package ru.dorvavik.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.component.news.NewsItemDB;
import com.torvibex.component.news.NewsServer;
import com.torvibex.component.news.NewsStorage;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;
import com.torvibex.dictionary.WordsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * News from the local news server: listed, opened (which marks the item read), all marked read;
 * the settings switch that turns news and ads off and on; test mode's switch to the development server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Started in startServer and stopped in stopServer, so each test gets its own server instance.
     */
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        // Item 2, titled "Newer", carries the later date, and the tests expect it in the first
        // row.
        File file = File.createTempFile("news", ".json");
        FileOutputStream out = new FileOutputStream(file);
        // The bytes are encoded as UTF-8 explicitly, so the file does not depend on the platform's
        // default charset.
        out.write(("{\"news\": ["
                + "{\"id\": 1, \"title\": \"Older\", \"body\": \"<p>first body</p>\", \"date\": 1000},"
                + "{\"id\": 2, \"title\": \"Newer\", \"body\": \"<p>second body</p>\", \"date\": 2000}],"
                + "\"banners\": []}").getBytes("UTF-8"));
        out.close();
        // commit() writes synchronously, so the URL is in place before any activity built
        // afterwards reads it.
        server = NewsServer.start(file);
        prefs().edit().putString("news_server_url", server.getBaseUrl()).commit();
    }

    @After
    public void stopServer() {
        // @After runs even when a test fails, so the server is always released.
        server.stop();
    }

    /**
     * The same preference file name is used by StartExample; this class writes news_server_url and
     * news_devel_server_url into it.
     */
    private static android.content.SharedPreferences prefs() {
        return LaunchApplication.getInstance().getSharedPreferences("mcontainer_settings_preference_name", Context.MODE_PRIVATE);
    }

    // The fetch runs on a background thread and reports back through the main looper.
    private static void waitFor(ListView list, int count) throws InterruptedException {
        // The loop runs at most 200 rounds of a 20 ms sleep and a main-looper idle, about four
        // seconds in all. It returns silently on timeout, so the caller's own count assertion is
        // what fails. The adapter may still be null before the first result arrives.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() != count); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean isRead(int id) {
        // Reads the item by its server id from local storage, so a fetch must already have stored
        // that id before the cursor can be read.
        Cursor cursor = new NewsStorage(LaunchApplication.getInstance()).getContainerNewsCursorById(id);
        cursor.moveToFirst();
        boolean read = NewsItemDB.createFrom(cursor).isRead();
        cursor.close();
        return read;
    }

    @Test
    public void newsAreListedOpenedAndMarkedRead() throws Exception {
        // setup() runs the full create, start and resume lifecycle.
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(list, 2);

        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, read straight from the adapter
        // without layout.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Newer", ((TextView) first.findViewById(R.id.news_item_title)).getText().toString());

        // Clicking row 0 opens item 2: the started intent carries the serialized item, and only id
        // 2 becomes read, while id 1 stays unread until the menu action.
        list.performItemClick(first, 0, list.getAdapter().getItemId(0));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("<p>second body</p>", ((NewsItemDB) shown.getSerializableExtra("news_item_to_show")).getBody());
        assertTrue(isRead(2));
        assertFalse(isRead(1));

        // The mark-all menu action flips the remaining item, id 1.
        shadowOf(activity).clickMenuItem(R.id.mark_all_as_read);
        assertTrue(isRead(1));
    }

    @Test
    public void settingsSwitchTurnsNewsOffAndOn() throws Exception {
        SettingsNewsActivity settings = Robolectric.buildActivity(SettingsNewsActivity.class).setup().get();
        View row = settings.findViewById(R.id.newsc);

        // The first click turns consent off. The news activity then hides its list and shows the
        // not-agreed stub text.
        row.performClick();
        assertFalse(SettingsNewsActivity.isAdsAgreed());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertEquals(View.GONE, news.findViewById(android.R.id.list).getVisibility());
        assertEquals(settings.getString(R.string.news_ads_not_agree_stub),
                ((TextView) news.findViewById(R.id.news_empty_stub)).getText().toString());

        // A second click turns consent back on, and a freshly built NewsActivity lists both items
        // again.
        row.performClick();
        assertTrue(SettingsNewsActivity.isAdsAgreed());
        news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = (ListView) news.findViewById(android.R.id.list);
        waitFor(list, 2);
        assertEquals(2, list.getAdapter().getCount());
    }

    // From the launcher's search field: test mode's news switch, saved, then the drawer's News.
    private static ListView newsAfterTestMode(WordsActivity launcher, boolean devel, int count) throws Exception {
        EditText input = (EditText) launcher.findViewById(R.id.input);
        // Typing the code into the launcher's search field opens the test-mode dialog, and idling
        // lets the dialog appear before getLatestDialog reads it.
        input.setText("*#testmode#");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox box = (CheckBox) dialog.findViewById(R.id.news_devel);
        // The box is clicked only when its state differs from the wanted one, so the helper works
        // whatever state an earlier call left.
        if (box.isChecked() != devel) box.performClick();
        dialog.findViewById(R.id.save).performClick();
        // The navigation is recorded as a started intent rather than shown, so that intent is used
        // to build the NewsActivity.
        ActivityNavigator.navigate(null, launcher, GameType.INFO_NEWS, null);
        Intent news = shadowOf(launcher).getNextStartedActivity();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, news).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(list, count);
        return list;
    }

    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.news_item_title)).getText().toString();
    }

    @Test
    public void testModeNewsSwitchAsksTheDevelopmentServer() throws Exception {
        // This second server serves the repository's development feed. Its URL goes under a
        // separate key, so the regular server from startServer keeps running alongside it.
        NewsServer devel = NewsServer.start(new File("stubs/news_devel.json"));
        try {
            prefs().edit().putString("news_devel_server_url", devel.getBaseUrl()).commit();
            LaunchApplication.getInstance().saveSelection(CatalogConfig.getInstance().getProduct("deen_sample"), LicenseType.DEMO, null);
            // CatalogActivity is built with the "force" extra after a selection of the sample is
            // saved, and it is passed on as the WordsActivity that newsAfterTestMode takes.
            WordsActivity launcher = Robolectric.buildActivity(CatalogActivity.class, new Intent().putExtra("force", true)).setup().get();

            // With the devel box checked, the list comes from the development feed: one item
            // titled "Development news". Unchecking it switches back to the two-item feed.
            ListView list = newsAfterTestMode(launcher, true, 1);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Development news", title(list, 0));

            list = newsAfterTestMode(launcher, false, 2);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Newer", title(list, 0));
        } finally {
            // Stopped in finally, because @After stops only the server held in the field.
            devel.stop();
        }
    }
}
