package ru.dorvavik.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.dictionary.LaunchApplication;

import java.util.Locale;

import ru.dorvavik.container.ivs.LoginDialog;
import ru.dorvavik.container.ivs.LogoutDialog;

/**
 * The drawer items. Each one knows its title, icon and row, and what a tap on it does; the
 * screen it opens is chosen by ActivityNavigator.navigate.
 */
public enum GameType {
    MY_DICTIONARIES(R.string.drawer_my_dictionaries, R.drawable.drawer_my_dictionaries),
    MY_DICTIONARIES_PRODUCT(0, R.drawable.drawer_my_dictionaries),
    MY_DICTIONARIES_MANAGE(R.string.manage, R.drawable.drawer_manage),
    MY_DICTIONARIES_RESTORE(R.string.drawer_restore_purchases, R.drawable.drawer_restore_purchases),
    MY_DICTIONARY_MANAGE(R.string.manage_bases, R.drawable.drawer_manage),
    FAVORITES(R.string.shdd_menu_favorites, R.drawable.drawer_favourites),
    HISTORY(R.string.shdd_history, R.drawable.drawer_history),
    STUDY(R.string.drawer_study, R.drawable.drawer_study),
    FLASHCARD(R.string.drawer_flashcard, 0),
    PONS_GAMES(R.string.drawer_pons_games, 0),
    HANGMAN(R.string.drawer_evrivo_hangman, 0),
    SPELLING_GAME(R.string.drawer_spelling_game, 0),
    FIND_DICTIONARY(R.string.drawer_find_dictionary, R.drawable.drawer_find_dictionary),
    FIND_DICTIONARY_STATE(0, 0),
    FIND_DICTIONARY_SERIAL(R.string.enter_serial, R.drawable.drawer_serial_icon),
    IVS_LOGIN(0, R.drawable.drawer_login_ivs),
    SETTINGS(R.string.drawer_settings, R.drawable.drawer_settings),
    SETTINGS_APPEARANCE(R.string.drawer_appearance, 0),
    SETTINGS_NEWS(R.string.drawer_settings_news, 0),
    INFO(R.string.drawer_info, R.drawable.drawer_info),
    INFO_SOFTWARE(R.string.drawer_software_info, 0),
    INFO_EULA(R.string.terms_of_use, 0),
    INFO_HELP(R.string.help, 0),
    INFO_NEWS(R.string.news_title, R.drawable.drawer_news_icon),
    INFO_REPORT_PROBLEM(R.string.report_problem, 0),
    INFO_RATE_APP(R.string.rate_this_app, 0),
    INFO_ADDITIONAL_BRAND_WEB(R.string.more_from_brand, 0);

    /** Stored as the last screen ("lw"), so it must not change between versions. */
    public final String key;
    private final int titleRes;
    private final int iconRes;

    GameType(int titleRes, int iconRes) {
        this.key = name().toLowerCase(Locale.ENGLISH);
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public static View inflateGroup(LayoutInflater inflater, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : inflater.inflate(R.layout.mdrawer_list_item_group, parent, false);
    }

    // One child view type per item type (see DrawerAdapter.getChildType).
    public static int typeCount() {
        return values().length;
    }

    public static int typeIndex(GameType type) {
        return type.ordinal();
    }

    public View inflateChild(LayoutInflater inflater, View convertView, ViewGroup parent, DrawerItem item) {
        return convertView != null ? convertView : inflater.inflate(R.layout.mdrawer_list_item_child, parent, false);
    }

    public CharSequence describe(Object data) {
        return titleFor(data);
    }

    /** data: the product, the catalogue filter or the login state the item stands for. */
    public CharSequence titleFor(Object data) {
        Context context = LaunchApplication.getInstance();
        switch (this) {
            case MY_DICTIONARIES_PRODUCT:
                return ((DictionaryProduct) data).getNameTextWith("\n");
            case FIND_DICTIONARY_STATE:
                if (data == CatalogFilterType.ALL) return context.getString(R.string.drawer_item_catalog);
                int id = context.getResources().getIdentifier("state_" + ((CatalogFilterType) data).value, "string", context.getPackageName());
                return id != 0 ? context.getString(id) : ((CatalogFilterType) data).value;
            case IVS_LOGIN:
                return context.getString(Boolean.TRUE.equals(data) ? R.string.ivs_drawer_logout : R.string.ivs_drawer_login);
            default:
                return context.getString(titleRes);
        }
    }

    /** The title of an item that carries no data (a screen's own item). */
    public CharSequence getTitle() {
        return titleFor(null);
    }

    /** null: the row shows no icon. */
    public Integer iconFor(Object[] data) {
        int icon = iconRes;
        if (this == MY_DICTIONARIES_PRODUCT) {
            // The product's own icon where it has one; as a standalone group row it needs one.
            Context context = LaunchApplication.getInstance();
            int own = ((DictionaryProduct) data[0]).resolveDrawable(context.getResources(), context.getPackageName());
            if (own != 0) icon = own;
        }
        return icon != 0 ? Integer.valueOf(icon) : null;
    }

    /**
     * A group with children only expands; every other item becomes the selection and either
     * opens its dialog now or leaves its navigation to run once the drawer has closed.
     */
    public void onSelected(NavigationDrawer drawer, DrawerItem item) {
        if (item.hasChildren()) return;
        drawer.selectedItem = item;
        switch (this) {
            case MY_DICTIONARIES_RESTORE:
                AppHelper.restorePurchases(drawer.activity);
                break;
            case FIND_DICTIONARY_SERIAL:
                new SerialKeyDialog(drawer.activity).show();
                break;
            case IVS_LOGIN:
                if (Boolean.TRUE.equals(item.data)) new LogoutDialog(drawer.activity).show();
                else new LoginDialog(drawer.activity).show();
                break;
            default:
                ActivityNavigator.runOrDeferNavigation(drawer, drawer.activity, this, item.data);
        }
    }
}
