/*
 * Hosts the appearance settings page inside the drawer layout and provides change notification for
 * two settings through the ContentResolver. Each setting has its own content URI under the app
 * package; observers register for that URI, and the settings code calls the matching notify method
 * after saving a new value so those observers hear of it. Besides that, the activity builds the
 * layout, sets the title and subtitle, and keeps the side spacer adjusted on configuration
 * changes.
 */
package ru.dorvavik.container;

import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActivityMode;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

public class SettingsAppearanceActivity extends ChildDrawerActivity implements DrawerHost {

    /**
     * Built from the package name when the class loads, so the application instance must exist by
     * then.
     */
    private static final Uri LIST_TEXT_SIZE_URI = Uri.parse("content://" + LaunchApplication.getInstance().getPackageName() + "/settings/list_text_size");
    private static final Uri ARTICLE_FONT_SIZE_URI = Uri.parse("content://" + LaunchApplication.getInstance().getPackageName() + "/settings/article_font_size");

    public static void registerListTextSizeObserver(ContentObserver observer) {
        // notifyForDescendants is false, so only changes to this exact URI reach the observer.
        LaunchApplication.getInstance().getContentResolver().registerContentObserver(LIST_TEXT_SIZE_URI, false, observer);
    }

    /**
     * Unregistering takes just the observer, so this and unregisterArticleFontObserver do the same
     * thing for a given observer.
     */
    public static void unregisterListTextSizeObserver(ContentObserver observer) {
        LaunchApplication.getInstance().getContentResolver().unregisterContentObserver(observer);
    }

    public static void registerArticleFontObserver(ContentObserver observer) {
        LaunchApplication.getInstance().getContentResolver().registerContentObserver(ARTICLE_FONT_SIZE_URI, false, observer);
    }

    public static void unregisterArticleFontObserver(ContentObserver observer) {
        LaunchApplication.getInstance().getContentResolver().unregisterContentObserver(observer);
    }

    static void notifyListTextSizeChanged() {
        // Passing null as the originating observer means no registered observer is left out of
        // this notification.
        LaunchApplication.getInstance().getContentResolver().notifyChange(SettingsAppearanceActivity.LIST_TEXT_SIZE_URI, null);
    }

    static void notifyArticleFontChanged() {
        LaunchApplication.getInstance().getContentResolver().notifyChange(SettingsAppearanceActivity.ARTICLE_FONT_SIZE_URI, null);
    }

    @Override
    public final GameType getItemType() {
        return GameType.SETTINGS_APPEARANCE;
    }

    @Override
    public final ActivityMode getActivityMode() {
        return ActivityMode.CONTAINER;
    }

    @Override
    protected final void updateTitle() {
        // The title names the settings section and the subtitle names this page.
        getSupportActionBar().setTitle(GameType.SETTINGS.titleFor(null));
        getSupportActionBar().setSubtitle(GameType.SETTINGS_APPEARANCE.titleFor(null));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutUtils.adjustSpacer(this, R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before any view is built when the expiry check has finished the activity.
        if (AppHelper.finishIfExpired(this)) {
            return;
        }

        // The drawer layout is inflated first and the page content is attached into its
        // content_frame, so the drawer wraps the settings view before it becomes the content.
        final View dl = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        getLayoutInflater().inflate(R.layout.msettings_appearance_activity, (ViewGroup) dl.findViewById(R.id.content_frame), true);
        setContentView(dl);
        LayoutUtils.adjustSpacer(this, R.dimen.left_right_spacer_weight_center);
        LayoutUtils.adjustSpacer(this, R.dimen.left_right_spacer_weight_center);
        setupDrawerLock(dl);
    }
}
