/*
 * Handles taps on child rows: the tapped item's GameType reacts to the selection first, then every
 * row redraws and the drawer closes.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener
    implements android.widget.ExpandableListView.OnChildClickListener
{

    ChildClickListener(NavigationDrawer navigationdrawer)
    {
        owner = navigationdrawer;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l)
    {
        DrawerItem drawerItem = owner.adapter.getChildItem(i, j);
        drawerItem.type.onSelected(owner, drawerItem);
        owner.adapter.notifyDataSetInvalidated();
        owner.closeDrawer();
        // Returning true consumes the click, so the list does no default handling of its own.
        return true;
    }

    final NavigationDrawer owner;
}
