package com.torvibex.dictionary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.dorvavik.container.R;

/**
 * The groups of the share screen's drawer: "my dictionaries" and, inside it, one row per product.
 * ShareActivity points each constant at itself before it builds the drawer.
 */
enum DrawerGroupView {
	MY_DICTIONARIES,
	MY_DICTIONARIES_PRODUCT;

	ShareActivity activity;

	static View inflateGroupView(LayoutInflater inflater, View convertView, ViewGroup parent) {
		return convertView != null ? convertView : inflater.inflate(R.layout.mdrawer_list_item_group, parent, false);
	}

	View getChildView(LayoutInflater inflater, View convertView, ViewGroup parent, DrawerItem item) {
		return convertView != null ? convertView : inflater.inflate(R.layout.mdrawer_list_item_child, parent, false);
	}

	/**
	 * A product row opens its dictionary once the drawer has closed; the group row only expands.
	 */
	void onItemClick(DrawerItem item) {
		if (this == MY_DICTIONARIES_PRODUCT && item != activity.selectedEntry) {
			activity.drawerLayout.post(new ResultDeliveryRunnable(this, item));
		}
	}
}
