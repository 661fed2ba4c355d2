/*
 * Records each collapse by passing the collapsed group's DrawerItem, taken from the list's current
 * adapter, to ExpandableGroupHelper with false.
 */
package ru.dorvavik.container;

final class GroupCollapseListener
    implements android.widget.ExpandableListView.OnGroupCollapseListener
{

    GroupCollapseListener(NavigationDrawer navigationdrawer)
    {
        owner = navigationdrawer;
    }

    @Override
    public final void onGroupCollapse(int i)
    {
        ExpandableGroupHelper.setGroupExpanded(false, ((DrawerAdapter)owner.groupList.getExpandableListAdapter()).getItem(i));
    }

    final NavigationDrawer owner;
}
