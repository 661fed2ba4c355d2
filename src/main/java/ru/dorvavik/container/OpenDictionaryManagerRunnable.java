/*
 * Asks ActivityNavigator to run or defer navigation to the MY_DICTIONARIES_MANAGE screen from the
 * stored activity, passing no product.
 */
package ru.dorvavik.container;

import com.torvibex.ActionBarActivity;

final class OpenDictionaryManagerRunnable implements Runnable
{
    final ActionBarActivity activity;

    OpenDictionaryManagerRunnable(ActionBarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        ActivityNavigator.runOrDeferNavigation(null, activity, GameType.MY_DICTIONARIES_MANAGE, null);
    }
}
