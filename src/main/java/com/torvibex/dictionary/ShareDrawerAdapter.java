/*
 * Feeds an ExpandableListView from a list of top-level DrawerItems, with each group's rows taken
 * from its children list. Child rows are built by the item's own DrawerGroupView and then get the
 * item's icon and title. The child that is identical to activity.selectedEntry gets the selected
 * background. Static helpers find a group by its DrawerGroupView, and expand and select an item in
 * activity.drawerList.
 */
package com.torvibex.dictionary;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;

import java.util.ArrayList;

import ru.dorvavik.container.R;

/**
 * Adapter for the navigation drawer of ShareActivity.
 */
final class ShareDrawerAdapter extends BaseExpandableListAdapter {
	private ArrayList /* DrawerItem */ groups;
	private LayoutInflater inflater;
	private Resources resources;
	final ShareActivity activity;
	
	ShareDrawerAdapter(ShareActivity activity, ActionBarActivity context, ArrayList /* DrawerItem */ groups) {
		this.activity = activity;
		this.resources = context.getResources();
		this.groups = groups;
		this.inflater = LayoutInflater.from(context);
	}
	
	static int groupPosition(ShareDrawerAdapter adapter, DrawerGroupView gv) {
		return adapter.indexOfGroup(gv);
	}
	
	/**
	 * Compares each group item's view by identity. Returns the first matching position, or -1 when
	 * no group item carries gv.
	 */
	private int indexOfGroup(DrawerGroupView gv) {
		int index = -1;
		for (int i=0, c=groups.size(); i < c; i++) {
			if (((DrawerItem) groups.get(i)).group == gv) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	// expands the item's group and selects the item in the drawer
	static void selectItem(ShareDrawerAdapter adapter, DrawerItem item) {
		// A child item is located through its parent's group, and a top-level item through its own
		// group. Either group must be in groups.
		int group = adapter.indexOfGroup(item.parent == null ? item.group : item.parent.group);
		adapter.activity.drawerList.expandGroup(group);
		if (item.parent != null) {
			// The child position is the item's index in its parent's children list. DrawerItem
			// keeps Object.equals, so indexOf matches by identity.
			adapter.activity.drawerList.setSelectedChild(group, item.parent.children.indexOf(item), true);
		} else {
			adapter.activity.drawerList.setSelectedGroup(group);
		}
	}
	
	public final DrawerItem getGroupItem(int groupPosition) {
		return (DrawerItem) groups.get(groupPosition);
	}
	
	public final DrawerItem getChildItem(int groupPosition, int childPosition) {
		return getGroupItem(groupPosition).children.get(childPosition);
	}
	
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	/**
	 * Ids are the positions themselves; for example, the third child of any group has id 2.
	 */
	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		DrawerItem item = getChildItem(groupPosition, childPosition);
		
		// The item's DrawerGroupView builds or recycles the child row from convertView. The icon
		// is set only when iconRes is non-null.
		View child = item.group.getChildView(inflater, convertView, parent, item);

		if (item.iconRes != null) {
			ImageView icon = (ImageView) child.findViewById(R.id.drawer_child_item_icon);
			icon.setImageResource(item.iconRes);
		}
		
		TextView title = (TextView) child.findViewById(R.id.drawer_child_item_title);
		title.setText(item.title);
		
		child.setBackgroundColor(resources.getColor(activity.selectedEntry == item
				? R.color.drawer_list_item_sel_bg
				: R.color.drawer_item_child_background));
		return child;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return getGroupItem(groupPosition).children.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	@Override 
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		DrawerItem item = getGroupItem(groupPosition);
		
		View view = DrawerGroupView.inflateGroupView(inflater, convertView, parent);
		
		ImageView icon = (ImageView) view.findViewById(R.id.drawer_group_item_icon);
		// Unlike child rows, group rows unbox iconRes without a null check. Every group item
		// therefore needs a non-null icon, or this line throws NullPointerException.
		icon.setImageResource(item.iconRes);
		
		TextView text = (TextView) view.findViewById(R.id.drawer_group_item_title);
		text.setText(item.title);
		
		ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
		// A group with no children hides the arrow with INVISIBLE, so it keeps its space.
		// Otherwise the arrow shows the collapse drawable when expanded and the expand drawable
		// when collapsed.
		if (item.children.isEmpty()) {
			arrow.setVisibility(View.INVISIBLE);
		} else {
			arrow.setImageResource(isExpanded ? R.drawable.drawer_navigation_collapse : R.drawable.drawer_navigation_expand);
			arrow.setVisibility(View.VISIBLE);
		}
		
		view.setBackgroundColor(resources.getColor(R.color.drawer_list_bg));
		return view;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
