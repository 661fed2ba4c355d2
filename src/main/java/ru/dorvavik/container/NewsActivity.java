/*
 * Hosts the news list and the news content fragment inside the drawer frame, choosing the one- or
 * two-pane layout from LayoutUtils.isTwoPane. onCreate finds both fragments by id and gives the
 * list a NewsItemClickListener built on this activity. The mark_all_as_read item is enabled only
 * when SettingsNewsActivity.isAdsAgreed is true, and onResume invalidates the menu so the flag is
 * read again. A pending news notification is consumed in onResume and its integer payload is
 * passed to the list fragment.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActivityMode;
import com.torvibex.ChildDrawerActivity;

public class NewsActivity extends ChildDrawerActivity implements DrawerHost {
    private NewsFragment newsFragment;
    NewsContentFragment contentFragment;

    @Override
    public final ActivityMode getActivityMode() {
        return ActivityMode.CONTAINER;
    }

    @Override
    public final GameType getItemType() {
        return GameType.INFO_NEWS;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is built for a finishing activity.
        if (isFinishing())
            return false;
        getMenuInflater().inflate(R.menu.news, menu);

        menu.findItem(R.id.mark_all_as_read).setEnabled(SettingsNewsActivity.isAdsAgreed());

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppHelper.finishIfExpired((Activity) this))
            return;

        LayoutInflater inflater = getLayoutInflater();
        View flContainer = inflater.inflate(R.layout.mdrawer_layout,
                null);
        ViewGroup frameLayout = (ViewGroup) flContainer.findViewById(R.id.content_frame);
        // The layout choice decides both the inflated layout and the spacer weight, so both follow
        // the same isTwoPane result.
        inflater.inflate(LayoutUtils.isTwoPane() ? R.layout.mnews_activity_twopanes : R.layout.mnews_activity, frameLayout, true);
        setContentView(flContainer);

        LayoutUtils.applySpacerWeight(this, LayoutUtils.isTwoPane() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);

        newsFragment = (NewsFragment) getSupportFragmentManager().findFragmentById(R.id.list_news_fragment);
        newsFragment.setNewsListener(new NewsItemClickListener(this));
        contentFragment = (NewsContentFragment) getSupportFragmentManager().findFragmentById(R.id.content_news_fragment);

        LayoutUtils.applySpacerWeight(this, LayoutUtils.isTwoPane() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);

        setupDrawerLock(flContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppHelper.finishIfExpired((Activity) this))
            return;

        if (NavigationEvent.isPending(NavigationEvent.NOTIFICATION_NEWS)) {
            // consumePending yields a pair whose second element is an Integer; it is consumed only
            // when NOTIFICATION_NEWS is pending.
            newsFragment.loadPendingNews(((Integer) NavigationEvent.consumePending().second).intValue());
        }
        // Rebuilds the menu so the mark-all-as-read enabled state reflects the current agreement
        // setting.
        supportInvalidateOptionsMenu();
    }

    @Override
    public final boolean onCustomMenuItem(MenuItem item) {
        final boolean result = true;
        switch (item.getItemId()) {
            case R.id.mark_all_as_read:
                newsFragment.markAllRead();
                break;

            default:
                return false;
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Spacer weight follows the current pane layout after a configuration change.
        LayoutUtils.applySpacerWeight(this, LayoutUtils.isTwoPane() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);
    }
}
