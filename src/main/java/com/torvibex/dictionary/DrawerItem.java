/*
 * Node in a navigation drawer tree: title, optional icon resource, owning DrawerGroupView, child
 * list and a free tag. addChild sets the child's parent back-link and returns the parent for
 * chaining.
 */
package com.torvibex.dictionary;

import java.util.ArrayList;

final class DrawerItem {
	DrawerItem parent;
	final CharSequence title;
	final DrawerGroupView group;
	final Integer iconRes;
	ArrayList<DrawerItem> children;

	Object tag;
	
	DrawerItem(DrawerGroupView group, Integer iconRes, CharSequence title) {
		this.group = group;
		this.iconRes = iconRes;
		this.title = title;
		this.children = new ArrayList();
	}

	DrawerItem addChild(DrawerItem child) {
		children.add(child);
		child.parent = this;
		return this;
	}

	DrawerItem setTag(Object tag) {
		this.tag = tag;
		return this;
	}
}
