/*
 * Hosts the news settings page inside the drawer layout and exposes the stored ad consent flag to
 * other code. The flag is preference_ads_agree in the mcontainer_settings_preference_name
 * preferences, the same entry SettingsNewsFragment displays, and reads as true when never set.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActivityMode;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

public class SettingsNewsActivity extends ChildDrawerActivity implements DrawerHost {

    public static boolean isAdsAgreed() {
        // Private mode keeps the preference file readable by this app alone.
        return LaunchApplication.getInstance().getSharedPreferences("mcontainer_settings_preference_name", Context.MODE_PRIVATE).getBoolean("preference_ads_agree", true);
    }

    @Override
    public final GameType getItemType() {
        return GameType.SETTINGS_NEWS;
    }

    @Override
    public final ActivityMode getActivityMode() {
        return ActivityMode.CONTAINER;
    }

    @Override
    protected final void updateTitle() {
        getSupportActionBar().setTitle(GameType.SETTINGS.titleFor(null));
        getSupportActionBar().setSubtitle(GameType.SETTINGS_NEWS.titleFor(null));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutUtils.adjustSpacer(this, R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops before building any view when the expiry check has finished the activity.
        if (AppHelper.finishIfExpired(this)) {
            return;
        }

        // The page content goes inside the drawer layout's content_frame before the combined view
        // becomes the content.
        final View dl = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        getLayoutInflater().inflate(R.layout.msettings_news_activity, (ViewGroup) dl.findViewById(R.id.content_frame), true);
        setContentView(dl);
        LayoutUtils.adjustSpacer(this, R.dimen.left_right_spacer_weight_center);
        setupDrawerLock(dl);
    }
}
