/*
 * Fixed six-row main menu that alternates a description row with the action it describes: start
 * test, open settings and delete all. Description rows use their own layout and are never enabled.
 * Button rows may show an icon, and all of them can be disabled at once through setEnabled.
 */
package ru.dorvavik.container.flashcard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.ui.MainMenuItem;
import ru.dorvavik.container.flashcard.ui.MenuItemType;

public final class MainMenuAdapter extends BaseAdapter {
    private ArrayList items;
    /**
     * Master switch read by isEnabled; turning it off disables every button row.
     */
    private boolean enabled = true;
    private final Context context;
    private final LayoutInflater inflater;

    public MainMenuAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        items = new ArrayList();

        items.add(new MainMenuItem(this.context.getString(R.string.flashcard_main_start_description), null,
                MenuItemType.DESCRIPTION));
        items.add(new MainMenuItem(this.context.getString(R.string.flashcard_main_start),
                R.drawable.flashcard_detail_chevron, MenuItemType.BUTTON_START_TEST));
        items.add(new MainMenuItem(this.context.getString(R.string.flashcard_main_settings_description), null,
                MenuItemType.DESCRIPTION));
        items.add(new MainMenuItem(this.context.getString(R.string.flashcard_main_settings),
                R.drawable.flashcard_detail_chevron, MenuItemType.BUTTON_OPEN_SETTINGS));
        items.add(new MainMenuItem(this.context.getString(R.string.flashcard_main_delete_all_description), null,
                MenuItemType.DESCRIPTION));
        // The delete row passes a null icon, so getView leaves its image view untouched.
        items.add(new MainMenuItem(this.context.getString(R.string.flashcard_main_delete_all), null,
                MenuItemType.BUTTON_DELETE_ALL));
    }

    public final MainMenuItem getMenuItem(int index) {
        return (MainMenuItem) items.get(index);
    }

    /**
     * Only stores the flag; the list sees it the next time it queries isEnabled.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Always false, since description rows are never enabled; per-row rules are in isEnabled.
     */
    public final boolean areAllItemsEnabled() {
        return false;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int index) {
        return getMenuItem(index);
    }

    /**
     * The id is the row position.
     */
    public final long getItemId(int index) {
        return index;
    }

    /**
     * Always inflates a new row and ignores the passed view, so rows are not recycled; the layout
     * follows the row type.
     */
    public final View getView(int index, View view, ViewGroup parent) {
        MainMenuItem item = getMenuItem(index);

        if (item.type.equals(MenuItemType.DESCRIPTION)) {
            int layoutId = R.layout.mflashcard_menu_item_description;
            view = inflater.inflate(layoutId, parent, false);
        } else {
            int layoutId = R.layout.mflashcard_menu_item_button;
            view = inflater.inflate(layoutId, parent, false);

            if (item.iconRes != null) {
                ((ImageView) view.findViewById(R.id.imageView)).setImageResource(item.iconRes);
            }
        }

        ((TextView) view.findViewById(R.id.textView)).setText(item.text);
        return view;
    }

    /**
     * Reports one view type per MenuItemType, four in all, though getView uses only two layouts.
     */
    public final int getViewTypeCount() {
        return MenuItemType.values().length;
    }

    /**
     * A row is clickable only when the menu is enabled and the row is not a description; for
     * example, index 0 is never enabled, and index 1 only while the menu is enabled.
     */
    public final boolean isEnabled(int paramInt) {
        return (this.enabled) && (!getMenuItem(paramInt).type.equals(MenuItemType.DESCRIPTION));
    }
}
