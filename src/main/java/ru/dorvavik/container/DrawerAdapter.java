/*
 * Feeds the drawer's two-level list: each entry of items is a group row, and each group's children
 * list supplies its child rows. The item's GameType inflates each row and gives its accessibility
 * text, while the adapter fills in the icon, title, arrow and background. Lookup helpers find a
 * group or child by GameType so that NavigationDrawer can expand and select it in groupList. A
 * child row is highlighted only when it is the owner's selectedItem, so a change to that field
 * shows only after the list redraws.
 */
package ru.dorvavik.container;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class DrawerAdapter extends BaseExpandableListAdapter {
	/**
	 * Top-level DrawerItems in display order; a group position is an index into this list.
	 */
	ArrayList items;
    NavigationDrawer owner;
    private Resources resources;

    private DrawerAdapter(NavigationDrawer navigationdrawer, ArrayList arraylist)
    {
        owner = navigationdrawer;
        // Resources and the inflater come from the owner's activity once and serve every row built
        // later.
        resources = navigationdrawer.activity.getResources();
        items = arraylist;
        inflater = LayoutInflater.from(navigationdrawer.activity);
    }

    DrawerAdapter(NavigationDrawer navigationdrawer, ArrayList arraylist, byte b)
    {
        this(navigationdrawer, arraylist);
    }

    static int groupIndexOf(DrawerAdapter draweradapter, GameType gametype)
    {
        return draweradapter.indexOfType(gametype);
    }

    int indexOfType(GameType gametype)
    {
        // Scans top-level items only, and the first match wins; -1 means no group has the type, as
        // for a type that only ever appears as a child.
        int i = items.size();
        int j = 0;
        do
        {
            if(j >= i)
                return -1;
            if(((DrawerItem)items.get(j)).type == gametype)
                break;
            j++;
        } while(true);
        return j;
    }

    // Expands the item's group and selects the item (or the group itself for a top-level item)
    static void expandAndSelect(DrawerAdapter draweradapter, DrawerItem draweritem)
    {
        // For a child, the group index comes from its parent's type and the child index from its
        // position in the parent's children list.
        int i = draweradapter.indexOfType(draweritem.parent == null ? draweritem.type : draweritem.parent.type);
        draweradapter.owner.groupList.expandGroup(i);
        if(draweritem.parent != null)
            draweradapter.owner.groupList.setSelectedChild(i, draweritem.parent.children.indexOf(draweritem), true);
        else
            draweradapter.owner.groupList.setSelectedGroup(i);
    }

    // Returns the first child item of the given type across all groups, or null
    static DrawerItem findChild(DrawerAdapter draweradapter, GameType gametype)
    {
        // Groups are scanned in order, and children in order within each group, so a duplicate
        // type resolves to the earliest group's child.
        int i = draweradapter.items.size();
        for(int j = 0; j < i; j++)
        {
            DrawerItem draweritem = (DrawerItem)draweradapter.items.get(j);
            int k = draweritem.children.size();
            for(int l = 0; l < k; l++)
            {
                if(((DrawerItem)draweritem.children.get(l)).type == gametype)
                    return (DrawerItem)draweritem.children.get(l);
            }
        }
        return null;
    }

    // A group, or else a child, of the given type; null when the drawer has none
    final DrawerItem findItemByType(GameType gametype)
    {
        // Groups take precedence: a type present both as a group and as a child resolves to the
        // group.
        int i = indexOfType(gametype);
        return i >= 0 ? getItem(i) : findChild(this, gametype);
    }

    final void selectItem(DrawerItem draweritem)
    {
        // A null item, which findItemByType returns for an absent type, leaves the list untouched.
        if(draweritem != null)
            expandAndSelect(this, draweritem);
    }

    public final DrawerItem getItem(int i)
    {
        return (DrawerItem)items.get(i);
    }

    public final DrawerItem getChildItem(int i, int j)
    {
        return (DrawerItem)getItem(i).children.get(j);
    }

    @Override
    public final Object getChild(int i, int j)
    {
        return getChildItem(i, j);
    }

    @Override
    public final long getChildId(int i, int j)
    {
        return j;
    }

    @Override
    public final int getChildType(int i, int j)
    {
        // Each GameType gets its own view type, so a recycled view handed to inflateChild always
        // comes from the same type; typeIndex must stay below typeCount.
        return GameType.typeIndex(getChildItem(i, j).type);
    }

    @Override
    public final int getChildTypeCount()
    {
        return GameType.typeCount();
    }

    @Override
    public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        DrawerItem draweritem = getChildItem(i, j);
        // The returned layout must hold the title id, and also the icon id whenever iconRes is
        // set.
        View view1 = draweritem.type.inflateChild(inflater, view, viewgroup, draweritem);
        view1.setContentDescription(draweritem.type.describe(draweritem.data));
        if(draweritem.iconRes != null)
        {
            ImageView imageview = (ImageView)view1.findViewById(R.id.drawer_child_item_icon);
            imageview.setImageResource(draweritem.iconRes.intValue());
        }
        TextView textview = (TextView)view1.findViewById(R.id.drawer_child_item_title);
        boolean flag1;
        // A title with a line break, such as "A\nB", may wrap; a null or one-line title is kept to
        // a single line.
        if(draweritem.title == null || !draweritem.title.toString().contains("\n"))
            flag1 = true;
        else
            flag1 = false;
        textview.setSingleLine(flag1);
        textview.setText(draweritem.title);
        int k = R.color.drawer_list_item_sel_bg;
        // Identity check: only the exact selectedItem instance is highlighted, not an equal item
        // left over from an earlier rebuild.
        if(owner.selectedItem != draweritem)
            k = R.color.drawer_item_child_background;
        view1.setBackgroundColor(resources.getColor(k));
        return view1;
    }

    @Override
    public final int getChildrenCount(int i)
    {
        return getItem(i).children.size();
    }

    @Override
    public final Object getGroup(int i)
    {
        return getItem(i);
    }

    @Override
    public final int getGroupCount()
    {
        return items.size();
    }

    @Override
    public final long getGroupId(int i)
    {
        return i;
    }

    @Override
    public final int getGroupType(int i)
    {
        // Every group row shares one layout, so there is a single view type, index 0.
        return 0;
    }

    @Override
    public final int getGroupTypeCount()
    {
        return 1;
    }

    @Override
    public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        DrawerItem draweritem = getItem(i);
        GameType gametype = draweritem.type;
        // Group rows come from one shared inflater on GameType. Unlike child rows, the group icon
        // is unboxed with no null check, so every group type needs an icon.
        View view1 = GameType.inflateGroup(inflater, view, viewgroup);
        view1.setContentDescription(draweritem.type.describe(draweritem.data));
        ((ImageView)view1.findViewById(R.id.drawer_group_item_icon)).setImageResource(draweritem.iconRes.intValue());
        ((TextView)view1.findViewById(R.id.drawer_group_item_title)).setText(draweritem.title);
        ImageView imageview = (ImageView)view1.findViewById(R.id.arrow);
        // INVISIBLE keeps the arrow's space so childless titles stay aligned.
        if(draweritem.children.isEmpty())
            imageview.setVisibility(View.INVISIBLE);
        else
        {
            int j;
            String s;
            // flag is the group's expanded state: an expanded group shows the collapse arrow and
            // description, and a collapsed one shows expand.
            if(flag)
                j = R.drawable.drawer_navigation_collapse;
            else
                j = R.drawable.drawer_navigation_expand;
            imageview.setImageResource(j);
            if(flag)
                s = "collapse";
            else
                s = "expand";
            imageview.setContentDescription(s);
            imageview.setVisibility(View.VISIBLE);
        }
        view1.setBackgroundColor(resources.getColor(R.color.drawer_list_bg));
        return view1;
    }

    @Override
    public final boolean hasStableIds()
    {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int i, int j)
    {
        return true;
    }

    private LayoutInflater inflater;
}
