/*
 * Action for the download prompt. An available product opens the manage screen with that product
 * queued for selection. Otherwise the demo download starts for whatever product is current when
 * the action runs, not the stored one.
 */
package ru.dorvavik.container;

import android.app.Activity;

import com.torvibex.dictionary.LaunchApplication;

final class ProductDownloadRunnable implements Runnable {
    final DictionaryProduct product;
    final NavigationDrawer holder;
    final Activity activity;

    ProductDownloadRunnable(final DictionaryProduct product, final NavigationDrawer holder, final Activity activity) {
        this.product = product;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (product.isAvailable()) {
            ActivityNavigator.navigate(holder, activity, GameType.MY_DICTIONARIES_MANAGE, product);
        } else {
            DownloadManager.downloadDemoIfNeeded(activity, LaunchApplication.getCurrentProduct());
        }
    }
}
