/*
 * One drawer row: a type with optional data, its icon and title derived from the type once at
 * construction, and an ordered list of children linked back through parent.
 */
package ru.dorvavik.container;

import java.util.ArrayList;

public final class DrawerItem
{

    public DrawerItem(GameType gametype)
    {
        this(gametype, null);
    }

    public DrawerItem(GameType gametype, Object obj)
    {
        type = gametype;
        data = obj;
        iconRes = gametype.iconFor(new Object[] {
            obj
        });
        title = gametype.titleFor(obj);
        children = new ArrayList();
    }

    public final DrawerItem addChild(DrawerItem draweritem)
    {
        children.add(draweritem);
        draweritem.parent = this;
        // Returns the parent rather than the child, so calls chain to add siblings in order.
        return this;
    }

    public final boolean hasChildren()
    {
        return children.size() > 0;
    }

    Object data;
    public DrawerItem parent;
    public final Integer iconRes;
    public final CharSequence title;
    ArrayList children;
    public final GameType type;
}
