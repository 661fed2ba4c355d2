/*
 * Handles a child-row click in the share drawer. It finds the DrawerItem and lets its group handle
 * the click. It then invalidates the adapter so the rows are rebuilt, closes the drawer, and
 * returns true to consume the click.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ExpandableListView;

final class ShareChildClickListener implements ExpandableListView.OnChildClickListener {
	final ShareActivity activity;
	
	ShareChildClickListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		DrawerItem item = activity.drawerAdapter.getChildItem(groupPosition, childPosition);
		item.group.onItemClick(item);
		activity.drawerAdapter.notifyDataSetInvalidated();
		activity.drawerLayout.closeDrawer(activity.drawerList);
		return true;
	}
}
