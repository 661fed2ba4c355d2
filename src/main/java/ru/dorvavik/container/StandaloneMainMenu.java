/*
 * Builds the navigation drawer for an app that ships exactly one dictionary product. buildItems
 * reads catalog, download, activation and publisher settings each time it runs, and it returns
 * top-level items in a fixed order: my dictionaries, optional manage, serial, IVS login, favorites
 * and history, and study games, followed by the settings and info groups with their children.
 * afterRebuild hands the rebuilt menu to ExpandableGroupHelper.
 */
package ru.dorvavik.container;

import android.text.TextUtils;
import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.model.IvsUser;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.DictionaryKind;
import com.evrivo.publisher.PublisherProfile;

import java.util.ArrayList;
import java.util.List;

import ru.dorvavik.container.ivs.IvsClientResourcesImpl;

public final class StandaloneMainMenu extends NavigationDrawer {

    protected StandaloneMainMenu(ActionBarActivity activity, View containerView) {
        super(activity, containerView);
    }

    @Override
    protected final void afterRebuild() {
        ExpandableGroupHelper.refreshItem(this);
    }

    @Override
    protected final ArrayList<DrawerItem> buildItems() {
        final ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();

        final List<DictionaryProduct> allProducts = CatalogConfig.getInstance().getProducts();
        // Zero products fail here as well, not only more than one.
        if (1 != allProducts.size()) throw new IllegalStateException("Standalone must contains only one product");
        DictionaryProduct dict = allProducts.get(0);

        // My Dictionaries
        items.add(new DrawerItem(GameType.MY_DICTIONARIES_PRODUCT, dict));

        // Manage base
        {
            // Shown only for non-demo products, either when their status is anything but ASSETS,
            // or when it is ASSETS and SOUND1 or SOUND2 has metadata; a demo product never gets
            // it.
            boolean visible = false;

            if (dict.getType() != ProductType.DEMO_DICT) {
                // Normal dictionary
                if (DownloadManager.getInstance().getStatus(dict, dict.getType()) != DictStatus.ASSETS) {
                    visible = true;
                } else if (ProductType.SOUND1.hasMeta(dict) || ProductType.SOUND2.hasMeta(dict)) {
                    visible = true;
                }
            }

            if (visible) {
                items.add(new DrawerItem(GameType.MY_DICTIONARY_MANAGE));
            }
        }

        // Find dictionary serial
        if (!PremiumUtils.isActivated(dict)){
            // Offered only while the product does not count as activated.
            items.add(new DrawerItem(GameType.FIND_DICTIONARY_SERIAL));
        }

        // Login to IVS (if ivs enabled)
        if (ProductSettingKey.isIvsEnabled()) {
            // The user counts as logged in when the user restored through the IVS resources is not
            // empty.
            boolean isLoggedIn = !IvsUser.restore(new IvsClientResourcesImpl(activity)).isEmpty();
            items.add(new DrawerItem(GameType.IVS_LOGIN, isLoggedIn));
        }

        // Favorites
        // History
        if (PublisherProfile.getInstance().hasFavoritesAndHistory()) {
            // Both items are added or neither, decided by the one publisher flag.
            items.add(new DrawerItem(GameType.FAVORITES));
            items.add(new DrawerItem(GameType.HISTORY));
        }

        // Games
        if (DictionaryKind.getInstance().isStudySupported() && LaunchApplication.getInstance().isStudyEnabled()) {
            // Requires both the kind-level study support and the app's study setting; FLASHCARD is
            // the first child, ahead of any exercise entries.
            DrawerItem games = new DrawerItem(GameType.STUDY);
            games.addChild(new DrawerItem(GameType.FLASHCARD));

            // Only HANGMAN, PONS and SPELLING map to items; any other exercise type adds nothing.
            for (ExerciseType exercise : LaunchApplication.getCurrentProduct().getAvailableActions(activity)) {
                switch (exercise) {
                case HANGMAN:
                    games.addChild(new DrawerItem(GameType.HANGMAN));
                    break;

                case PONS:
                    games.addChild(new DrawerItem(GameType.PONS_GAMES));
                    break;

                case SPELLING:
                    games.addChild(new DrawerItem(GameType.SPELLING_GAME));
                    break;

                }
            }

            if (games.hasChildren()) {
                items.add(games);
            }
        }

        // Settings
        items.add(new DrawerItem(GameType.SETTINGS)
                .addChild(new DrawerItem(GameType.SETTINGS_APPEARANCE))
                .addChild(new DrawerItem(GameType.SETTINGS_NEWS))
                );

        // Info
        {
            // The settings group above always has appearance and news children. Info always gets
            // software, news and report-problem children; the rest depend on publisher and catalog
            // values.
            DrawerItem info = new DrawerItem(GameType.INFO)
                .addChild(new DrawerItem(GameType.INFO_SOFTWARE));

            // EULA is added when the publisher's hidden menu items array is non-empty; an empty
            // array leaves it out.
            if (PublisherProfile.getInstance().getHiddenMenuItems().length > 0)
                info.addChild(new DrawerItem(GameType.INFO_EULA));

            // A null or empty help URL omits the help entry, because TextUtils.isEmpty treats both
            // the same.
            if (!TextUtils.isEmpty(CatalogConfig.getInstance().getHelpUrl())) {
               info.addChild(new DrawerItem(GameType.INFO_HELP));
            }

            info.addChild(new DrawerItem(GameType.INFO_NEWS));
            info.addChild(new DrawerItem(GameType.INFO_REPORT_PROBLEM));

            // Rate-app is left out whenever a special offer exists.
            if (!AppHelper.hasSpecialOffer()) {
                info.addChild(new DrawerItem(GameType.INFO_RATE_APP));
            }

            if (!TextUtils.isEmpty(CatalogConfig.getInstance().getInfoUrl())) {
              info.addChild(new DrawerItem(GameType.INFO_ADDITIONAL_BRAND_WEB));
            }

            items.add(info);
        }

        return items;
    }
}
