/*
 * Lets the group's DrawerGroupView handle a group-row click. Only a group without children closes
 * the drawer and returns true to consume the click. Other groups return false, so the list still
 * expands or collapses them.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ExpandableListView;

final class ShareGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ShareActivity activity;
	
	ShareGroupClickListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		boolean close = false;

		DrawerItem item = activity.drawerAdapter.getGroupItem(groupPosition);
		item.group.onItemClick(item);
		
		if (item.children.isEmpty()) {
			close = true;
			activity.drawerLayout.closeDrawer(activity.drawerList);
		}
		
		return close;
	}
}
