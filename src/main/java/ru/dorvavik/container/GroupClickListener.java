/*
 * Handles taps on group rows: the item's type reacts first, then a group with no children closes
 * the drawer.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener
    implements android.widget.ExpandableListView.OnGroupClickListener
{

    GroupClickListener(NavigationDrawer navigationdrawer)
    {
        owner = navigationdrawer;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l)
    {
        DrawerItem drawerItem = owner.adapter.getItem(i);
        drawerItem.type.onSelected(owner, drawerItem);
        boolean isEmpty = drawerItem.children.isEmpty();
        boolean flag = false;
        // True consumes the click only for a childless group; false lets the list expand or
        // collapse a group with children as usual.
        if(isEmpty)
        {
            owner.closeDrawer();
            flag = true;
        }
        return flag;
    }

    final NavigationDrawer owner;
}
