/*
 * Waits for a connectivity broadcast that finds the network available. It then unregisters itself
 * from the application and runs the supplied task once. IvsManager uses it to hold back requests
 * until the device is online.
 */
package ru.dorvavik.container.ivs;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.dorvavik.container.AppHelper;

/**
 * Подписчик на информацию об изменении состояния сети и их наличии.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    final Application application;
    final Runnable runnable;

    ConnectivityReceiver(
            Application application, Runnable runnable
    ) {
        this.application = application;
        this.runnable = runnable;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (AppHelper.isNetworkAvailable()) {
            application.unregisterReceiver(this);
            runnable.run();
        }
    }
}
