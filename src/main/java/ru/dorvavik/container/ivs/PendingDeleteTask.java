/*
 * Runnable handed to a ConnectivityReceiver. When the network returns, it passes the saved
 * application, storage and user back to IvsManager.schedulePendingDelete, which stores and sends
 * the delete again.
 */
package ru.dorvavik.container.ivs;

import android.app.Application;

import com.torvibex.component.ivs.model.IvsUser;

final class PendingDeleteTask implements Runnable {

    final Application application;

    final IvsClientResourcesImpl storage;

    final IvsUser user;

    PendingDeleteTask(Application application, IvsClientResourcesImpl storage, IvsUser user) {
        this.application = application;
        this.storage = storage;
        this.user = user;
    }

    @Override
    public final void run() {
        IvsManager.schedulePendingDelete(application, storage, user);
    }
}
