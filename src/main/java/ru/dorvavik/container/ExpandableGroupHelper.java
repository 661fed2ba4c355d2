/*
 * Keeps the navigation drawer's highlighted item and expanded groups in step with the current
 * screen. The selection methods ask the hosting activity, which must implement DrawerHost, for its
 * GameType. They then write the matching adapter item into the drawer's selectedItem before
 * telling the adapter to select it. Expanded groups live in one static set of GameType values, so
 * they outlast a single drawer and are reapplied by expandGroups.
 */
package ru.dorvavik.container;

import com.torvibex.dictionary.LaunchApplication;

import java.util.HashSet;

public final class ExpandableGroupHelper {
    /**
     * Product and filter screens select the child under their group whose data equals the current
     * product or filter; when no child matches, selectedItem keeps its previous value.
     */
    protected static void updateSelection(final NavigationDrawer holder) {
        final GameType type = ((DrawerHost) holder.activity).getItemType();
        if (type == null) {
            holder.selectedItem = null;
        } else {
            switch (type) {
                case MY_DICTIONARIES_PRODUCT: {
                    DictionaryProduct p = LaunchApplication.getCurrentProduct();
                    DrawerAdapter adapter = holder.adapter;
                    // Assumes the MY_DICTIONARIES group is present; its children carry products as
                    // their data.
                    int groupPosition = adapter.indexOfType(GameType.MY_DICTIONARIES);
                    DrawerItem item = adapter.getItem(groupPosition);
                    for (int childPosition = 0, childCount = item.children.size(); childPosition < childCount; ++childPosition) {
                        if (p.equals(((DrawerItem) item.children.get(childPosition)).data)) {
                            holder.selectedItem = adapter.getChildItem(groupPosition, childPosition);
                            adapter.selectItem(holder.selectedItem);
                            break;
                        }
                    }
                    break;
                }
                case MY_DICTIONARIES: {
                    DrawerItem item = holder.adapter.getItem(holder.adapter.indexOfType(type));
                    holder.selectedItem = item;
                    holder.adapter.selectItem(holder.selectedItem);
                    break;
                }
                case FIND_DICTIONARY_STATE: {
                    CatalogFilterType filter = CatalogFilter.getInstance().getFilter();
                    DrawerAdapter adapter = holder.adapter;
                    int groupPosition = adapter.indexOfType(GameType.FIND_DICTIONARY);
                    DrawerItem item = adapter.getItem(groupPosition);
                    for (int i = 0, sz = item.children.size(); i < sz; ++i) {
                        if (filter.equals(((DrawerItem) item.children.get(i)).data)) {
                            holder.selectedItem = adapter.getChildItem(groupPosition, i);
                            adapter.selectItem(holder.selectedItem);
                            break;
                        }
                    }
                    break;
                }
                default:
                    holder.selectedItem = holder.adapter.findItemByType(type);
                    holder.adapter.selectItem(holder.selectedItem);
            }
        }
    }

    /**
     * Types of the groups the user has expanded, shared by every drawer in the process.
     */
    static final HashSet expandedGroups = new HashSet();

    static void setGroupExpanded(boolean expanded, DrawerItem group) {
        if (expanded) {
            expandedGroups.add(group.type);
        } else {
            expandedGroups.remove(group.type);
        }
    }

    /**
     * Unlike updateSelection, product and manage screens select the top-level item at their own
     * type's index rather than a child, and a type the adapter lacks clears the selection.
     */
    public static void refreshItem(final NavigationDrawer holder) {
        final GameType value = ((DrawerHost) holder.activity).getItemType();
        if (!(value != null && holder.adapter.findItemByType(value) != null)) {
            holder.selectedItem = null;
        } else {
            switch (value) {
                case MY_DICTIONARIES_PRODUCT:
                case MY_DICTIONARIES_MANAGE:
                    DrawerAdapter adapter = holder.adapter;
                    int groupPosition = adapter.indexOfType(value);
                    holder.selectedItem = adapter.getItem(groupPosition);
                    adapter.selectItem(holder.selectedItem);
                    break;
                default: {
                    holder.selectedItem = holder.adapter.findItemByType(value);
                    holder.adapter.selectItem(holder.selectedItem);
                }
            }
        }
    }

    /**
     * Expands in GameType declaration order and skips remembered types that have no group in this
     * adapter (negative index).
     */
    static void expandGroups(final NavigationDrawer holder) {
        for (GameType type : GameType.values()) {
            if (expandedGroups.contains(type)) {
                int index = holder.adapter.indexOfType(type);
                if (index >= 0) {
                    holder.groupList.expandGroup(index);
                }
            }
        }
    }
}
