/*
 * Opens and selects dictionary products and tracks which product a started download belongs to.
 * Opening depends on the download status: bundled assets reuse the saved path, and downloaded
 * files are checked with AppHelper.verifyDictionaryFile. On success, incomplete downloads are
 * cancelled, the selection is saved on LaunchApplication and a per-product launch counter is
 * increased. currentProduct is set from DownloadResultCallback and reset by selectProduct,
 * clearIfCurrent and clearCurrent.
 */
package ru.dorvavik.container;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;

public final class DictionaryLauncher {

    /**
     * The product whose download was last started from a prompt; it is compared by reference, not
     * by code.
     */
    private static DictionaryProduct currentProduct;

    public static void setCurrentProduct(DictionaryProduct product) {
        currentProduct = product;
    }

    public static boolean clearIfCurrent(DictionaryProduct product) {
        if (currentProduct != product) {
            return false;
        }
        currentProduct = null;
        return true;
    }

    public static void clearCurrent() {
        currentProduct = null;
    }

    public static boolean canOpenOffline(DictionaryProduct product) {
        // A download still running for the product's own type blocks offline opening, even if an
        // earlier copy exists.
        if (DownloadManager.isAnyDownloading(product, new ProductType[]{product.getType()})) {
            return false;
        }
        switch (DownloadManager.getInstance().getStatus(product, product.getType())) {
            case ASSETS:
                return true;
            case DOWNLOADED:
                // The file is verified with no fallback runnables, so a failed check simply yields
                // false.
                TaskRequest p = DownloadManager.getInstance().getFileInfo(product, product.getType());
                return AppHelper.verifyDictionaryFile(product, product.getType(), p, null, null);
            default:
                return false;
        }
    }

    public static DictionaryProduct loadProduct(Context context) {
        SharedPreferences prefs = PreferencesHelper.getPreferences(context, PreferencesHelper.ProductState);
        // Reads the stored product code; when it is absent, null goes to getProduct unchanged.
        String productCode = prefs.getString("lvp", null);
        return CatalogConfig.getInstance().getProduct(productCode);
    }

    private static void recordLaunch(Context context, DictionaryProduct product) {
        SharedPreferences prefs = PreferencesHelper.getPreferences(context, PreferencesHelper.ProductState);
        // The counter starts from 0, so the first launch stores 1; commit writes synchronously.
        prefs.edit().putLong("launch_counter_" + product.code, prefs.getLong("launch_counter_" + product.code, 0) + 1L).commit();
    }

    /**
     * Opens dictionary, asset or downloaded, demo or full
     */
    public static void openDictionary(Context context, DictionaryProduct product, LicenseType license) {
        // Stays null for asset dictionaries; only a downloaded file's path reaches saveSelection.
        String dictionaryFile = null;
        switch (DownloadManager.getInstance().getStatus(product, product.getType())) {
            case ASSETS:
                DownloadManager.takeSavedPath(product);
                break;
            case DOWNLOADED:
                dictionaryFile = DownloadManager.getInstance().getFileInfo(product, product.getType()).path;
                DownloadManager.savePath(product, dictionaryFile);
                break;
            default:
                // Any status other than assets or downloaded throws before any state is saved.
                throw new IllegalArgumentException();
        }
        DownloadManager.getInstance().cancelIncomplete(product, false);
        LaunchApplication.getInstance().saveSelection(product, license, dictionaryFile);
        recordLaunch(context, product);
    }

    public static void selectProduct(final ActionBarActivity context, DictionaryProduct product, DictStatus status) {
        final FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.parseColor("#55ffffff"));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Dialog dlg = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        // A full-screen dialog the user cannot dismiss blocks input until the finally block closes
        // it.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(view);
        dlg.show();
        final long delayMillis = 0L;
        if (delayMillis >= 0L) {
            // The handler is bound to this thread's looper, so the progress runnable cannot run
            // before this method returns, even with a zero delay.
            final Handler handler = new Handler();
            handler.postDelayed(new ShowProgressRunnable(dlg, context, view), delayMillis);
        }
        try {
            // Any product remembered from an earlier download prompt is forgotten before the new
            // selection.
            currentProduct = null;
            if (AppHelper.canOpenDictionary(context, product, new ProductType[]{ProductType.DICT, ProductType.DEMO_DICT})) {
                // Premium and demo products open their DICT file and every other product opens
                // DEMO_DICT; for example, a product that is neither premium nor demo uses its demo
                // dictionary.
                ProductType productType = PremiumUtils.isPremium(product) || product.isDemo() ? ProductType.DICT : ProductType.DEMO_DICT;
                String dictionaryFile = null;
                // The status comes from the caller and is not re-read from DownloadManager here.
                switch (status) {
                    case ASSETS:
                        DownloadManager.takeSavedPath(product);
                        break;
                    case DOWNLOADED:
                        DictionaryDownloadCallback callback = new DictionaryDownloadCallback(context, product, productType);
                        TaskRequest p = DownloadManager.getInstance().getFileInfo(product, productType);
                        dictionaryFile = p.path;
                        // The two runnables, if run, send a need-download or redownload message
                        // through callback to a yes/no prompt; returning early still runs the
                        // finally block.
                        if (!AppHelper.verifyDictionaryFile(product, productType, p, new NeedDownloadRunnable(callback, context), new RedownloadErrorRunnable(callback, context))) {
                            return;
                        }
                        // Only a full dictionary's path is saved; a demo file leaves the saved
                        // path to takeSavedPath.
                        if (productType == ProductType.DICT) {
                            DownloadManager.savePath(product, dictionaryFile);
                        } else {
                            DownloadManager.takeSavedPath(product);
                        }
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                DownloadManager.getInstance().cancelIncomplete(product, false);
                // Premium products record the my-dictionaries screen and demo products the find
                // screen; other products record no last screen.
                if (PremiumUtils.isPremium(product)) {
                    ActivityNavigator.saveLastScreen(GameType.MY_DICTIONARIES_PRODUCT, product.code);
                } else if (product.isDemo()) {
                    ActivityNavigator.saveLastScreen(GameType.FIND_DICTIONARY, product.code);
                }
                ((LaunchApplication) context.getApplication()).saveSelection(product, LicenseType.fromLicense(product), dictionaryFile);
                // The selection is queued as a pending event before the catalogue activity is
                // started with the force extra.
                NavigationEvent.setPending(NavigationEvent.SELECT_PRODUCT, product);
                ActivityNavigator.startFromDrawer(context, new Intent(context.getApplicationContext(), CatalogActivity.class).putExtra("force", true));
                recordLaunch(context, product);
            }
        } finally {
            // The blocking dialog closes on every exit path, including the early return and thrown
            // exceptions.
            dlg.dismiss();
        }
    }
}
