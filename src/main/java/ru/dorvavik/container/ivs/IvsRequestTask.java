/*
 * Base for retried IVS server requests; a subclass supplies the request, a copy for retrying and a
 * success handler. doInBackground sleeps five seconds and then sends. onPostExecute, on the main
 * thread, calls onSuccess for a finished status. Otherwise it retries with a fresh copy, or passes
 * the user to IvsManager.scheduleDelete when offline.
 */
package ru.dorvavik.container.ivs;

import android.app.Application;
import android.os.AsyncTask;

import com.torvibex.component.ivs.model.IvsUser;

import java.lang.ref.WeakReference;

import ru.dorvavik.container.AppHelper;

abstract class IvsRequestTask extends AsyncTask {

    /**
     * Weak reference so a queued or sleeping task does not keep the application reachable; a
     * cleared reference makes onPostExecute do nothing.
     */
    private final WeakReference appRef;
    private final IvsClientResourcesImpl storage;
    private final IvsUser user;
    /**
     * Number of retries before this attempt; 0 for the first.
     */
    private final int retryCount;

    protected IvsRequestTask(
            Application application, IvsClientResourcesImpl storage, IvsUser user, int retryCount
    ) {
        this.appRef = new WeakReference(application);
        this.storage = storage;
        this.user = user;
        this.retryCount = retryCount;
    }

    protected abstract com.torvibex.component.ivs.net.Status executeRequest(IvsClientResourcesImpl storage, IvsUser user);

    protected abstract IvsRequestTask copyWithRetry(Application application, IvsClientResourcesImpl storage, IvsUser user, int retryCount);

    protected abstract void onSuccess(Application application, IvsUser user);

    private com.torvibex.component.ivs.net.Status runRequest() {
        try {
            // An interruption, such as from cancel(true), returns a null status instead of
            // sending.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            return null;
        }
        return executeRequest(storage, user);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        final com.torvibex.component.ivs.net.Status status = (com.torvibex.component.ivs.net.Status) result;
        final Application app = (Application) appRef.get();
        if (isCancelled() || app == null) {
            return;
        }
        switch (status) {
            case OK:
            // Both statuses are treated as finished, so the stored pending state is cleared
            // through onSuccess.
            case PRE_SEND_INVALID_USER_DATA:
                onSuccess(app, user);
                break;
            // The first task has retryCount 0 and its copies take 1 through 10, so there are at
            // most 11 attempts while the network stays up, each after a five-second wait.
            default:
                // Если сеть недоступна, то подписываемся на изменение состояния сети.
                if (!AppHelper.isNetworkAvailable()) {
                    IvsManager.scheduleDelete(app, storage, user);
                } else if (retryCount < 10) {
                    // Это в случае, когда сеть есть, а запрос не удался.
                    // retryCount - счетчик повторных обращений к серверу, не более 10.
                    AppHelper.executeTaskSerial(copyWithRetry(app, storage, user, retryCount + 1), new Void[0]);
                }
                break;
        }
    }
}
