/*
 * Routes the app between its screens. navigate is the hub: it maps a GameType plus an optional
 * argument to an Intent or a direct action, and picks how the screen is started. For catalog and
 * owned-dictionary screens it records the destination in the drawer's shared preferences under
 * "lw" (screen key) and "lp" (product code or filter value). restoreLastScreen and
 * handleLaunchIntent read those two entries back on start to reopen the same place, falling back
 * to the full catalog. Every call to runOrDeferNavigation in this class passes a null drawer, so
 * navigation runs at once.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.Html;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.FavoritesActivity;
import com.torvibex.dictionary.HistoryActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;
import com.torvibex.dictionary.TermsOfUseActivity;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.core.AppUtils;
import com.evrivo.core.UrlLauncher;
import com.evrivo.publisher.ActivityLaunchMode;
import com.evrivo.publisher.PublisherProfile;

import ru.dorvavik.container.flashcard.ui.FCMainActivity;
import ru.dorvavik.container.pons_games.game_settings.SettingsGamesActivity;
import ru.dorvavik.container.evrivo_games.HangmanStartActivity;
import ru.dorvavik.container.spell_game.SpellingGameStartActivity;

public final class ActivityNavigator {
    /**
     * Reopens the screen saved by saveLastScreen, or the full catalog when no saved screen is
     * still valid.
     */
    public static void openHome(ActionBarActivity activity) {
        restoreLastScreen(activity);
    }

    /**
     * Navigates immediately with no argument, so FIND_DICTIONARY_STATE keeps the current filter
     * and MY_DICTIONARIES_PRODUCT goes on to the manage or catalog branch.
     */
    public static void launchScreen(ActionBarActivity activity, GameType type) {
        runOrDeferNavigation(null, activity, type, null);
    }

    /**
     * data must suit the type: a DictionaryProduct for the product and FIND_DICTIONARY branches
     * (the latter dereferences it without a null check), and a CatalogFilterType or null for
     * FIND_DICTIONARY_STATE; most other types ignore it. Any type not listed, including null,
     * lands in the final branch, which shows the full catalog.
     */
    static void navigate(NavigationDrawer drawer, final Activity activity, final GameType type, final Object data) {
        if (type == GameType.MY_DICTIONARIES_PRODUCT) {
            DictionaryProduct product = (DictionaryProduct) data;
            // Opens the dictionary directly only when the product is premium, the launching intent
            // reports a finished download and the product can be opened offline. Otherwise it goes
            // to the manage list when anything was bought, else to the full catalog.
            if (product != null && PremiumUtils.isPremium(product) && DownloadManager.isSuccessfulIntent(activity.getIntent()) && DictionaryLauncher.canOpenOffline(product)) {
                DictionaryLauncher.openDictionary(activity, product, LicenseType.FULL);
                // After the dictionary opens, the catalog is also started with the force extra and
                // this activity is finished; the screen is saved under the product code so the
                // next start can reopen it.
                startFromDrawer(activity, new Intent(activity, CatalogActivity.class).putExtra("force", true));
                saveLastScreen(type, product.code);
                return;
            } else if (CatalogConfig.hasBoughtProducts()) {
                // The recursive call passes the same drawer and product, so the manage branch can
                // queue that product for selection.
                navigate(drawer, activity, GameType.MY_DICTIONARIES_MANAGE, data);
                return;
            } else {
                navigate(drawer, activity, GameType.FIND_DICTIONARY_STATE, CatalogFilterType.ALL);
                return;
            }
        } else if (type == GameType.MY_DICTIONARIES_MANAGE) {
            if (!CatalogConfig.hasBoughtProducts()) {
                navigate(drawer, activity, GameType.FIND_DICTIONARY_STATE, CatalogFilterType.ALL);
                return;
            }
            // Limits the catalog to bought items; a product argument is queued as a pending
            // SELECT_PRODUCT event rather than put in the Intent.
            CatalogFilter.getInstance().setFilter(CatalogFilterType.BUYED);

            if (data instanceof DictionaryProduct) {
                NavigationEvent.setPending(NavigationEvent.SELECT_PRODUCT, data);
            }
            startFromDrawer(activity, new Intent(activity, CatalogoActivity.class));
            saveLastScreen(type, null);
        } else if (type == GameType.FIND_DICTIONARY) {
            DictionaryProduct product = (DictionaryProduct) data;
            // A demo whose download finished and that opens offline is opened with the PROMO
            // license; every other case shows the full catalog with the product queued for
            // selection.
            if (product.isDemo()) {
                if (DownloadManager.isSuccessfulIntent(activity.getIntent()) && DictionaryLauncher.canOpenOffline(product)) {
                    DictionaryLauncher.openDictionary(activity, product, LicenseType.PROMO);
                    startFromDrawer(activity, new Intent(activity, CatalogActivity.class).putExtra("force", true));
                } else {
                    CatalogFilter.getInstance().setFilter(CatalogFilterType.ALL);
                    NavigationEvent.setPending(NavigationEvent.SELECT_PRODUCT, product);
                    startFromDrawer(activity, new Intent(activity, CatalogoActivity.class));
                }
            } else {
                CatalogFilter.getInstance().setFilter(CatalogFilterType.ALL);
                NavigationEvent.setPending(NavigationEvent.SELECT_PRODUCT, product);
                startFromDrawer(activity, new Intent(activity, CatalogoActivity.class));
            }
            // Saved as the ALL filter state, not as this product, so a restart reopens the full
            // catalog.
            saveLastScreen(GameType.FIND_DICTIONARY_STATE, CatalogFilterType.ALL.value);
        } else if (type == GameType.FIND_DICTIONARY_STATE) {
            // A null argument keeps the catalog's current filter; the value of the chosen filter
            // is what gets saved.
            CatalogFilterType filter = (CatalogFilterType) data;
            if (filter == null) {
                filter = CatalogFilter.getInstance().getFilter();
            }
            CatalogFilter.getInstance().setFilter(filter);
            startFromDrawer(activity, new Intent(activity, CatalogoActivity.class));
            saveLastScreen(type, filter.value);
        } else if (type == GameType.SPELLING_GAME) {
            startChildActivity(activity, new Intent(activity, SpellingGameStartActivity.class));
        } else if (type == GameType.PONS_GAMES) {
            startFromDrawer(activity, new Intent(activity, SettingsGamesActivity.class));
        } else if (type == GameType.HANGMAN) {
            DictionaryProduct product = LaunchApplication.getCurrentProduct();
            // Checks the full dictionary when the product is available, else its demo. Only the
            // DOWNLOADED or ASSETS state starts the game; otherwise the user is asked to download
            // first.
            DictStatus status = DownloadManager.getInstance().getStatus(product, product.isAvailable() ? ProductType.DICT : ProductType.DEMO_DICT);
            if (status.isAnyOf(DictStatus.DOWNLOADED, DictStatus.ASSETS)) {
                startChildActivity(activity, new Intent(activity, HangmanStartActivity.class));
            } else {
                DialogUtils.showYesNoDialog(activity, activity.getString(R.string.need_download_base_before_continue), new ProductDownloadRunnable(product, drawer, activity));
            }
        } else if (type == GameType.FLASHCARD) {
            startScreen(activity, new Intent(activity, FCMainActivity.class));
        } else if (type == GameType.INFO_SOFTWARE) {
            // From the dictionary word screen the dictionary's own About screen is shown; from any
            // other screen, this package's About screen.
            startScreen(activity, new Intent(activity, activity instanceof WordsActivity ? com.torvibex.dictionary.AboutActivity.class : AboutActivity.class));
        } else if (type == GameType.INFO_EULA) {
            // Zero entries do nothing, one entry opens that URL directly, and two or more show the
            // terms screen. For example, a profile with a single link skips the terms screen.
            final String[] urls = PublisherProfile.getInstance().getHiddenMenuItems();
            switch (urls.length) {
                case 0:
                    break;
                case 1:
                    AppUtils.openUrl(activity, urls[0]);
                    break;
                default:
                    startScreen(activity, new Intent(activity, TermsOfUseActivity.class));
            }
        } else if (type == GameType.INFO_NEWS) {
            startScreen(activity, new Intent(activity, NewsActivity.class));
        } else if (type == GameType.SETTINGS_APPEARANCE) {
            startScreen(activity, new Intent(activity, SettingsAppearanceActivity.class));
        } else if (type == GameType.SETTINGS_NEWS) {
            startScreen(activity, new Intent(activity, SettingsNewsActivity.class));
        } else if (type == GameType.INFO_REPORT_PROBLEM) {
            try {
                CatalogConfig cc = CatalogConfig.getInstance();
                // Info string made of the catalog name and app version, plus the current product's
                // name converted from HTML when sent from a dictionary screen. Without a mail app
                // the ActivityNotFoundException is swallowed and nothing happens.
                String catalogInfo = cc.getName() + ", " + AppHelper.getVersionName(activity);
                // add dictionary info
                if (activity instanceof WordsActivity || activity instanceof com.torvibex.dictionary.AboutActivity) {
                    catalogInfo += ", " + Html.fromHtml(LaunchApplication.getCurrentProduct().getNameTextWith(" "));
                }
                AppUtils.sendEmail(activity, cc.getSupportUrl(), catalogInfo, AppUtils.buildSupportInfo(activity));
            } catch (ActivityNotFoundException ignored) {
            }
        } else if (type == GameType.INFO_RATE_APP) {
            AppUtils.openStorePage(activity, activity.getPackageName());
        } else if (type == GameType.INFO_ADDITIONAL_BRAND_WEB) {
            UrlLauncher.openUrl(activity, CatalogConfig.getInstance().getInfoUrl());
        } else if (type == GameType.INFO_HELP) {
            startScreen(activity, new Intent(activity, HelpActivity.class));
        } else if (type == GameType.FAVORITES) {
            startScreen(activity, new Intent(activity, FavoritesActivity.class));
        } else if (type == GameType.HISTORY) {
            startScreen(activity, new Intent(activity, HistoryActivity.class));
        } else {
            // Fallback for unlisted and null types: full catalog, saved as the ALL filter state.
            CatalogFilter.getInstance().setFilter(CatalogFilterType.ALL);
            startFromDrawer(activity, new Intent(activity, CatalogoActivity.class));
            saveLastScreen(GameType.FIND_DICTIONARY_STATE, CatalogFilterType.ALL.value);
        }
    }

    /**
     * Acts on the extras the word screen was launched with and returns true only when it opened a
     * dictionary directly. In every other path it has navigated elsewhere and returns false.
     * Notification extras take priority over the saved last screen.
     */
    public static boolean handleLaunchIntent(WordsActivity back) {
        final Intent intent = back.getIntent();
        // test_mode is applied only when present, so its absence leaves the current test mode
        // unchanged.
        if (intent.hasExtra("test_mode")) {
            DeviceUtils.setTestMode(intent.getBooleanExtra("test_mode", false));
        }
        if (intent.hasExtra("base_from_notification")) {
            DictionaryProduct product = CatalogConfig.getInstance().getProduct(intent.getStringExtra("base_product"));
            // Demo products go to their catalog entry; others take the owned-product path, which
            // opens the product or falls back as navigate decides.
            if (product.isDemo()) {
                runOrDeferNavigation(null, back, GameType.FIND_DICTIONARY, product);
            } else {
                runOrDeferNavigation(null, back, GameType.MY_DICTIONARIES_PRODUCT, product);
            }
            return false;
        } else if (intent.hasExtra("ads_from_notification")) {
            // The notification's ads id (-1 when missing) is queued as a pending event before the
            // news screen opens, and then the word screen is finished.
            NavigationEvent.setPending(NavigationEvent.NOTIFICATION_NEWS, intent.getIntExtra("ads_id", -1));
            runOrDeferNavigation(null, back, GameType.INFO_NEWS, null);
            back.finish();
            return false;
        }
        if (GameType.MY_DICTIONARIES_PRODUCT.key.equals(NavigationDrawer.prefs.getString("lw", null))
                || GameType.FIND_DICTIONARY.key.equals(NavigationDrawer.prefs.getString("lw", null))) {
            String productCode = NavigationDrawer.prefs.getString("lp", null);
            DictionaryProduct product = productCode != null ? CatalogConfig.getInstance().getProduct(productCode) : null;
            // Reopens the last dictionary directly when it still exists, opens offline, and is
            // premium, a demo or the catalog's only product. Premium gets the FULL license, the
            // rest PROMO.
            if (product != null && (CatalogConfig.getInstance().hasSingleProduct() || PremiumUtils.isPremium(product) || product.isDemo()) && DictionaryLauncher.canOpenOffline(product)) {
                DictionaryLauncher.openDictionary(back, product, PremiumUtils.isPremium(product) ? LicenseType.FULL : LicenseType.PROMO);
                return true;
            }
        }
        restoreLastScreen(back);
        return false;
    }

    /**
     * The launch style comes from the publisher profile: as a child activity the current screen
     * stays on the back stack; otherwise it is replaced through startFromDrawer.
     */
    static void startScreen(final Activity activity, final Intent intent) {
        if (ActivityLaunchMode.AS_CHILD_ACTIVITY.equals(PublisherProfile.getInstance().getActivityLaunchMode())) {
            startChildActivity(activity, intent);
        } else {
            startFromDrawer(activity, intent);
        }
    }

    /**
     * Passing 0, 0 suppresses the transition animation.
     */
    static void startChildActivity(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Replaces the current activity. The target is marked as drawer-launched and gets a fresh,
     * cleared task unless this activity is the task root; then this activity finishes with no
     * transition animation.
     */
    public static void startFromDrawer(final Activity activity, final Intent intent) {
        intent.putExtra(LAUNCH_BY_DRAWER, true);
        if (!activity.isTaskRoot()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Maps the saved pair back to a screen and rechecks that it is still valid. A saved product
     * must still be premium, else the manage list is used if anything was bought; the manage list
     * needs bought products; a saved filter missing from the available filters becomes ALL. A
     * failed check or missing entry opens the full catalog.
     */
    private static void restoreLastScreen(final ActionBarActivity activity) {
        String lastScreen = NavigationDrawer.prefs.getString("lw", null);
        String lastScreenId = NavigationDrawer.prefs.getString("lp", null);
        if (lastScreen != null) {
            if (lastScreen.equals(GameType.MY_DICTIONARIES_PRODUCT.key)) {
                final DictionaryProduct product = lastScreenId == null ? null : CatalogConfig.getInstance().getProduct(lastScreenId);
                if (product != null && PremiumUtils.isPremium(product)) {
                    runOrDeferNavigation(null, activity, GameType.MY_DICTIONARIES_PRODUCT, product);
                    return;
                } else if (CatalogConfig.hasBoughtProducts()) {
                    runOrDeferNavigation(null, activity, GameType.MY_DICTIONARIES_MANAGE, null);
                    return;
                }
            } else if (lastScreen.equals(GameType.MY_DICTIONARIES_MANAGE.key)) {
                if (CatalogConfig.hasBoughtProducts()) {
                    runOrDeferNavigation(null, activity, GameType.MY_DICTIONARIES_MANAGE, null);
                    return;
                }
            } else if (lastScreen.equals(GameType.FIND_DICTIONARY_STATE.key)) {
                CatalogFilterType filter = CatalogFilterType.fromValue(lastScreenId);
                if (filter != CatalogFilterType.ALL) {
                    // The result is discarded; the call runs before getFilters is checked.
                    CatalogFilter.getInstance().getProductsForFilter();
                    if (!CatalogFilter.getInstance().getFilters().contains(filter)) {
                        filter = CatalogFilterType.ALL;
                    }
                }
                runOrDeferNavigation(null, activity, GameType.FIND_DICTIONARY_STATE, filter);
                return;
            }
        }
        runOrDeferNavigation(null, activity, null, null);
    }

    /**
     * A null window clears "lw"; commit writes synchronously, so both entries are stored before
     * the next navigation step.
     */
    public static void saveLastScreen(final GameType window, String id) {
        NavigationDrawer.prefs.edit().putString("lw", window == null ? null : window.key)
                .putString("lp", id).commit();
    }

    /**
     * With a null holder the navigation runs now. With a drawer, the runnable is only stored as
     * the tag of its group list, replacing any earlier tag, and nothing here runs it.
     */
    public static void runOrDeferNavigation(final NavigationDrawer holder, final Activity activity,
                                            final GameType action, final Object arg) {
        final Runnable next = new NavigationRunnable(holder, activity, action, arg);
        if (holder == null) {
            next.run();
        } else {
            holder.groupList.setTag(next);
        }
    }

    /**
     * Boolean extra set on every Intent started through startFromDrawer.
     */
    private static final String LAUNCH_BY_DRAWER = "launch_by_drawer";
}
