/*
 * Records each expansion by passing the expanded group's DrawerItem from the current adapter to
 * ExpandableGroupHelper with true.
 */
package ru.dorvavik.container;

final class GroupExpandListener
    implements android.widget.ExpandableListView.OnGroupExpandListener
{

    GroupExpandListener(NavigationDrawer navigationdrawer)
    {
        owner = navigationdrawer;
    }

    @Override
    public final void onGroupExpand(int i)
    {
        ExpandableGroupHelper.setGroupExpanded(true, ((DrawerAdapter)owner.groupList.getExpandableListAdapter()).getItem(i));
    }

    final NavigationDrawer owner;
}
