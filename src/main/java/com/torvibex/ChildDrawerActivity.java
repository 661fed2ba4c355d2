/*
 * Drawer activity that switches on the publisher profile's launch mode. In child mode it locks the
 * drawer closed and shows an up arrow that finishes the activity; otherwise it sets up the full
 * navigation drawer. In child mode no drawer helper is created, so the MainNavDrawerActivity
 * getters return null and NavDrawerActivity skips all drawer handling.
 */
package com.torvibex;

import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import com.evrivo.publisher.ActivityLaunchMode;
import com.evrivo.publisher.PublisherProfile;

import ru.dorvavik.container.DrawerHost;
import ru.dorvavik.container.DrawerItem;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.R;

public abstract class ChildDrawerActivity extends MainNavDrawerActivity implements DrawerHost {
	/**
	 * The view must be a DrawerLayout; in child mode the cast throws for any other view type.
	 */
	protected void setupDrawerLock(View drawerLayout) {
		if (isChildActivity()) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(false);
			getSupportActionBar().setIcon(R.drawable.icon);
			((DrawerLayout)drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			updateTitle();
		} else setupNavigationDrawer(drawerLayout);
	}

	@Override public final void onItemSelected2(DrawerItem item) { updateTitle(); }

	protected GameType getCurrentItem() { return getItemType(); }

	protected final boolean isChildActivity() {
		ActivityLaunchMode mode = ActivityLaunchMode.AS_CHILD_ACTIVITY;
		PublisherProfile profile = PublisherProfile.getInstance();
		getCurrentItem();
		return mode == profile.getActivityLaunchMode();
	}

	protected void updateTitle() {
		// The title comes from the current drawer item, and the subtitle is cleared so none from
		// an earlier screen remains.
		getSupportActionBar().setTitle(getCurrentItem().getTitle());
		getSupportActionBar().setSubtitle(null);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// In child mode the home button finishes the activity; other items go through the
		// drawer-toggle chain.
		if (isChildActivity() && item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else return super.onOptionsItemSelected(item);
	}
}
