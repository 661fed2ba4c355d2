/*
 * Opens or defers the MY_DICTIONARIES_MANAGE screen through ActivityNavigator, passing the first
 * stored product.
 */
package ru.dorvavik.container;

import com.torvibex.ActionBarActivity;

final class OpenManagerRunnable implements Runnable
{
    final ActionBarActivity activity;
    final DictionaryProduct[] items;

    OpenManagerRunnable(ActionBarActivity activity, DictionaryProduct[] items)
    {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run()
    {
        // Only items[0] is used, so the array must not be empty.
        ActivityNavigator.runOrDeferNavigation(null, activity, GameType.MY_DICTIONARIES_MANAGE, items[0]);
    }
}
