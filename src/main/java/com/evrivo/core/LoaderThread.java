/*
 * Owns a HandlerThread named "loader", started in the constructor, whose looper drives a Handler.
 * post queues runnables to run in order on that thread, and quit stops the looper.
 */
package com.evrivo.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class LoaderThread
{
    final AppState controller;

    private Handler handler;

    private Looper looper;

    public LoaderThread(AppState controller)
    {
        this.controller = controller;
        final HandlerThread thread = new HandlerThread("loader");
        thread.start();
        // getLooper waits until the thread has prepared its looper, so the handler is usable as
        // soon as the constructor returns.
        looper = thread.getLooper();
        handler = new Handler(looper);
    }

    public final void quit()
    {
        if (looper != null)
        {
            looper.quit();
        }
    }

    public final void post(Runnable runnable)
    {
        handler.post(runnable);
    }

}
