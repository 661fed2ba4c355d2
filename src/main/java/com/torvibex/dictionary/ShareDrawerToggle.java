/*
 * Reacts to the share drawer opening and closing. On close, a Runnable stored in drawerList's tag
 * is run once, the tag is cleared, and needsRefresh is set; without such a Runnable only the title
 * is updated. On open, the action bar switches to a logo. It uses action_bar_logo with no title
 * when that resource resolves to nonzero data, and otherwise the app icon with the full app name.
 * It then invalidates the options menu and the drawer rows.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.View;

import ru.dorvavik.container.R;

final class ShareDrawerToggle extends ActionBarDrawerToggle {
	final ShareActivity activity;

	ShareDrawerToggle(ShareActivity activity, Activity hostActivity, DrawerLayout dl, int drawerImageRes) {
		super(hostActivity, dl, drawerImageRes, 0, 0);
		this.activity = activity;
	}

	@Override
	public final void onDrawerClosed(View view) {
		if (activity.drawerList.getTag() instanceof Runnable) {
			((Runnable) activity.drawerList.getTag()).run();
			activity.drawerList.setTag(null);

			activity.needsRefresh = true;
		} else {
			activity.updateTitle();
		}

		if (activity.isFinishing()) {
			
		}
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		TypedValue tv = new TypedValue();
		activity.getResources().getValue(R.drawable.action_bar_logo, tv, true);

		if (tv.data != 0) {
			activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
			activity.getSupportActionBar().setLogo(tv.resourceId);
			activity.getSupportActionBar().setTitle(null);
			activity.getSupportActionBar().setSubtitle(null);
		} else {
			activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
			activity.getSupportActionBar().setLogo(R.drawable.icon);
			activity.getSupportActionBar().setTitle(
					activity.getString(R.string.mapp_name_full));
			activity.getSupportActionBar().setSubtitle(null);
		}

		activity.supportInvalidateOptionsMenu();
		activity.drawerAdapter.notifyDataSetInvalidated();
	}
}
