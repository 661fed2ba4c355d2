/*
 * Owns one serial check: start creates an IvsSerialsLoader and runs it through AppHelper, and
 * cancel interrupts it. IvsManager sets cancelled so the loader drops its result.
 */
package ru.dorvavik.container.ivs;

import android.content.Context;
import android.os.AsyncTask;

import com.torvibex.component.ivs.IvsClientResources;

import ru.dorvavik.container.AppHelper;

final class IvsCheckController {
    public boolean cancelled;
    private IvsClientResources resources;
    final Context context;

    public IvsCheckController(Context context) {
        this.context = context;
        resources = new IvsClientResourcesImpl(context);
    }

    private AsyncTask task;

    public final void start() {
        task = new IvsSerialsLoader(this);
        AppHelper.executeTask(task, new Void[0]);
    }

    /**
     * Requires start to have run first, since task is null until then.
     */
    protected final void cancel() {
        if (task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

}
