/*
 * Runs a serial check off the main thread: start wraps this object in a new SerialCheckTask and
 * hands it to AppHelper.executeTask, and cancel stops that task.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.os.AsyncTask;

final class AsyncSerialCheck extends SerialCheck {

    private AsyncTask task;

    private AsyncSerialCheck(Context context, TrialManager manager) {
        super(context, manager, (byte) 0);
    }

    AsyncSerialCheck(Context context, TrialManager manager, byte b) {
        this(context, manager);
    }

    @Override
    protected final void start() {
        task = new SerialCheckTask(this);
        AppHelper.executeTask(task, new Void[0]);
    }

    @Override
    protected final void cancel() {
        // Must follow start, since task is only set there; a task that has already finished is
        // left alone.
        if (task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
    }
}
