package com.torvibex.dictionary;

import java.util.ArrayList;

/**
 * Top-level items have a null parent; addChild links children back to their parent.
 */
final class DrawerItem {
	DrawerItem parent;
	final CharSequence title;
	final DrawerGroupView group;
	final Integer iconRes;
	ArrayList /* DrawerItem */ children;

	Object tag;
	
	DrawerItem(DrawerGroupView group, Integer iconRes, CharSequence title) {
		this.group = group;
		this.iconRes = iconRes;
		this.title = title;
		this.children = new ArrayList();
	}

	/**
	 * The only place parent is set; returns the parent item, not the child.
	 */
	static DrawerItem addChild(DrawerItem item, DrawerItem child) {
		item.children.add(child);
		child.parent = item;
		return item;
	}

	static DrawerItem setTag(DrawerItem item, Object tag) {
		item.tag = tag;
		return item;
	}
}
