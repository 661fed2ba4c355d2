/*
 * Walks the navigation drawer from launch: the launcher moves on to the catalogue, then pick opens
 * the drawer and finds a group by its shown title. It expands the group and taps a child, or taps
 * the group itself, and returns the intent that tap started. start and build turn such intents
 * back into running activities by loading the class named in their component, so tests chain
 * screens by class name alone. Each step idles the main looper, because the drawer's slide and the
 * click handling both run on it.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch -> first screen (the catalogue on a first run) -> drawer items and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    @Test
    public void launchOpensCatalogueAndDrawerItemOpensItsScreen() throws Exception {
        Activity catalogue = launch();
        // On a first run the launcher leads to the catalogue, not to a dictionary.
        assertEquals("ru.dorvavik.container.CatalogoActivity", catalogue.getClass().getName());
        // Settings' first child is Appearance.
        assertEquals("ru.dorvavik.container.SettingsAppearanceActivity",
                pick(catalogue, R.string.drawer_settings, 0, null).getComponent().getClassName());
    }

    @Test
    public void studyGroupListsFlashcardsAndTheGamesAndEachOpensItsScreen() throws Exception {
        // The purchase makes the sample the first entry under My dictionaries, which is the child
        // picked next.
        PremiumUtils.markPurchased(CatalogConfig.getInstance().getProduct("deen_sample"));
        // My dictionaries -> the bought sample opens its dictionary screen, whose drawer has the Study group.
        Activity words = start(pick(launch(), R.string.drawer_my_dictionaries, 0, null));
        // Titles and screen classes pair up by index; each entry's shown title is checked, then
        // its screen is started to show it opens.
        String[] titles = {"Flashcards", "Word games", "Hangman", "Spelling game"};
        String[] screens = {"flashcard.ui.FCMainActivity", "pons_games.game_settings.SettingsGamesActivity",
                "evrivo_games.HangmanStartActivity", "spell_game.SpellingGameStartActivity"};
        for (int i = 0; i < titles.length; i++) {
            Intent next = pick(words, R.string.drawer_study, i, titles[i]);
            assertEquals("ru.dorvavik.container." + screens[i], next.getComponent().getClassName());
            start(next);
        }
    }

    @Test
    @Config(application = CatalogTest.App.class)
    public void favouritesAndHistoryCloseWhileNoDictionaryIsOpen() throws Exception {
        Activity catalogue = launch();
        for (int title : new int[] {R.string.shdd_menu_favorites, R.string.shdd_history}) {
            // Android goes no further than onCreate with a screen that finishes there
            assertTrue(build(pick(catalogue, title, -1, null)).create().get().isFinishing());
        }
    }

    private static Activity launch() throws ClassNotFoundException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "ru.dorvavik.container.CatalogActivity");
        // The launcher itself starts another activity; the screen built from that intent is the
        // first one the user sees.
        return start(shadowOf(start(launch)).getNextStartedActivity());
    }

    /**
     * Opens the drawer, expands the group and taps its child (checking its title when given), or
     * taps the group itself for child -1; returns what it starts.
     */
    private static Intent pick(Activity activity, int group, int child, String title) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        ExpandableListView items = (ExpandableListView) activity.findViewById(R.id.left_drawer);
        // Opens without animation, so the items are reachable once the looper is idle.
        drawer.openDrawer(Gravity.START, false);
        ShadowLooper.idleMainLooper();
        int g = group(items, activity.getString(group));
        if (child < 0) {
            // performItemClick needs a flat list position, so the group's packed position is
            // converted first.
            return tap(activity, drawer, items, items.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
        }
        // Children have flat positions only while their group is expanded.
        items.expandGroup(g);
        ShadowLooper.idleMainLooper();
        if (title != null) {
            // Builds the child's row afresh to read its title, as the drawer would show it.
            assertEquals(title, ((TextView) items.getExpandableListAdapter().getChildView(g, child, false, null, items)
                    .findViewById(R.id.drawer_child_item_title)).getText().toString());
        }
        return tap(activity, drawer, items, items.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, child)));
    }

    private static Intent tap(Activity activity, DrawerLayout drawer, ExpandableListView items, int position) {
        items.performItemClick(null, position, 0);
        // The choice runs once the drawer's closing slide has ended (frames drive the slide).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ActivityController<? extends Activity> build(Intent intent) throws ClassNotFoundException {
        // asSubclass fails with ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // setup runs create, start and resume; the idle then lets work those steps posted run.
        Activity activity = build(intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static int group(ExpandableListView items, String title) {
        ExpandableListAdapter adapter = items.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Builds each group row and compares its shown title exactly; no match ends the test
            // with an AssertionError.
            View row = adapter.getGroupView(i, false, null, items);
            if (title.equals(((TextView) row.findViewById(R.id.drawer_group_item_title)).getText().toString())) return i;
        }
        throw new AssertionError("no drawer group " + title);
    }
}
