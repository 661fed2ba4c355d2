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
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Launch -> first screen (the catalogue on a first run) -> drawer item Settings/Appearance. */
@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    @Test
    public void launchOpensCatalogueAndDrawerItemOpensItsScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "ru.dorvavik.container.CatalogActivity");
        Activity launcher = start(launch);
        Intent first = shadowOf(launcher).getNextStartedActivity();
        assertEquals("ru.dorvavik.container.CatalogoActivity", first.getComponent().getClassName());

        Activity catalogue = start(first);
        DrawerLayout drawer = (DrawerLayout) catalogue.findViewById(R.id.drawer_layout);
        ExpandableListView items = (ExpandableListView) catalogue.findViewById(R.id.left_drawer);
        drawer.openDrawer(Gravity.START, false);
        ShadowLooper.idleMainLooper();
        int settings = group(items, catalogue.getString(R.string.drawer_settings));
        items.expandGroup(settings);
        ShadowLooper.idleMainLooper();
        // Settings' first child is Appearance.
        items.performItemClick(null, items.getFlatListPosition(ExpandableListView.getPackedPositionForChild(settings, 0)), 0);
        // The choice runs once the drawer's closing slide has ended (frames drive the slide).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        assertEquals("ru.dorvavik.container.SettingsAppearanceActivity",
                shadowOf(catalogue).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static int group(ExpandableListView items, String title) {
        ExpandableListAdapter adapter = items.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View row = adapter.getGroupView(i, false, null, items);
            if (title.equals(((TextView) row.findViewById(R.id.drawer_group_item_title)).getText().toString())) return i;
        }
        throw new AssertionError("no drawer group " + title);
    }
}
