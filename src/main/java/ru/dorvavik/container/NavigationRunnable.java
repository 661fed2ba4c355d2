/*
 * Captures a drawer, activity, target type and argument so that ActivityNavigator.navigate can run
 * later with exactly those values, as runOrDeferNavigation does when it parks navigation on a
 * drawer.
 */
package ru.dorvavik.container;

import android.app.Activity;

final class NavigationRunnable implements Runnable {
    final NavigationDrawer holder;
    final Activity activity;
    final GameType action;
    final Object argument;

    NavigationRunnable(final NavigationDrawer holder, final Activity activity, final GameType action, Object argument) {
        this.holder = holder;
        this.activity = activity;
        this.action = action;
        this.argument = argument;
    }

    @Override
    public final void run() {
        ActivityNavigator.navigate(holder, activity, action, argument);
    }
}
