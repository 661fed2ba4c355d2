/*
 * Handles ACTION_VIEW links, using the URI host as the command: wordlist, open, search or article.
 * Every command except search reads a base query parameter and looks it up among the catalog
 * products. A product that can't be opened offline is routed to its catalog description instead.
 * The activity has no UI: it handles the intent on creation and on each new intent, and finishes
 * after every one, matched or not.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrivo.core.remote.ProductRegistry;
import com.evrivo.translation.LinkTarget;

import ru.dorvavik.container.ActivityNavigator;
import ru.dorvavik.container.CatalogActivity;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.CatalogFilterType;
import ru.dorvavik.container.DictionaryLauncher;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.NavigationEvent;
import ru.dorvavik.container.ProductType;

public class DeepLinkHandler extends Activity {

    /**
     * Scans the catalog products in order and returns the first whose DICT identifier equals base,
     * or null when none matches. With TextUtils.equals, a null base matches only a null
     * identifier.
     */
    private static DictionaryProduct findProductByBase(String base) {
        for (DictionaryProduct product : CatalogConfig.getInstance().getProducts()) {
            if (TextUtils.equals(ProductType.DICT.prcId(product), base)) {
                return product;
            }
        }
        return null;
    }

    private void openProduct(DictionaryProduct product) {
        // The pending OPEN_PRODUCT_DESCRIPTION event is recorded before navigating, so the target
        // screen can find it once it opens.
        NavigationEvent.setPending(NavigationEvent.OPEN_PRODUCT_DESCRIPTION, product);
        ActivityNavigator.runOrDeferNavigation(null, this, GameType.FIND_DICTIONARY_STATE, CatalogFilterType.ALL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the launching intent through the same handler that later intents use.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        String url = intent.getDataString();
        // Anything other than a VIEW intent carrying data falls straight through to finish.
        if (Intent.ACTION_VIEW.equals(action) && url != null) {
            Uri data = Uri.parse(url);
            // The host picks the command. For example, a link with host wordlist and ?base=X opens
            // the word list of product X.
            String command = data.getHost();
            if (TextUtils.equals(command, "wordlist")) {
                String base = data.getQueryParameter("base");
                DictionaryProduct product = findProductByBase(base);
                if (product != null) {
                    if (DictionaryLauncher.canOpenOffline(product)) {
                        // Reuses the app's own launch intent and carries the product's launch
                        // state, with 0 in the slot that the article case fills with the link's
                        // dictionaryId.
                        Intent listIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                        listIntent.putExtras(CatalogActivity.buildLaunchState(product, 0, null));
                        startActivity(listIntent);
                    } else {
                        openProduct(product);
                    }
                }
            } else
            if (TextUtils.equals(command, "open")) {
                String base = data.getQueryParameter("base");
                String word = data.getQueryParameter("word");
                DictionaryProduct product = findProductByBase(base);
                if (product != null) {
                    // An unavailable product, or one that can't open offline, goes to its
                    // description. Only an available, offline-openable product is opened for the
                    // lookup.
                    if (!product.isAvailable() || !DictionaryLauncher.canOpenOffline(product)) {
                        openProduct(product);
                    } else {
                        // The lookup screen runs in remote (ODAPI) mode on the linked product.
                        LaunchApplication.enableOdapi();
                        // The license type passed here comes from the product registry entry for
                        // the linked product.
                        DictionaryLauncher.openDictionary(this, product, ProductRegistry.getLicenseInfo(product).type);
                        Intent translateIntent = new Intent(this, StartTranslateActivity.class);
                        translateIntent.putExtra("client", "Evrivo");
                        translateIntent.putExtra("query", "look_elsewhere");
                        // getQueryParameter has already decoded the value once, so it is used
                        // as is.
                        String q = word;
                        translateIntent.putExtra("value", q);
                        // NEW_TASK together with CLEAR_TASK replaces the existing task, so the
                        // lookup screen starts a fresh task.
                        translateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(translateIntent);
                    }
                }
            } else
            if (TextUtils.equals(command, "search")) {
                // search needs no product: the query text is handed to ShareActivity as shared
                // text. A missing parameter passes null.
                String query = data.getQueryParameter("query");
                Intent shareIntent = new Intent(this, ShareActivity.class);
                String q = query;
                shareIntent.putExtra(Intent.EXTRA_TEXT, q);
                startActivity(shareIntent);
            } else
            if (TextUtils.equals(command, "article")) {
                String base = data.getQueryParameter("base");
                // The article target is parsed from the whole URI; if the link can't be parsed,
                // nothing is opened.
                LinkTarget path = LinkTarget.fromUri(data);
                if (path != null) {
                    DictionaryProduct product = findProductByBase(base);
                    if (product != null) {
                        if (DictionaryLauncher.canOpenOffline(product)) {
                            // OPEN_PATH is set before the launch. The favorites and history
                            // screens finish in onStart while it is pending, so they don't stay on
                            // top of the article.
                            NavigationEvent.setPending(NavigationEvent.OPEN_PATH, path);
                            Intent listIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                            listIntent.putExtras(CatalogActivity.buildLaunchState(product, path.dictionaryId, null));
                            startActivity(listIntent);
                        } else {
                            openProduct(product);
                        }
                    }
                }
            }
        }
        // Runs for every branch, including unknown commands and unmatched products.
        finish();
    }
}
