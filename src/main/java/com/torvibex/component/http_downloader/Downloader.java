/*
 * Downloads files over HTTP on worker threads and reports each download's status to listeners and
 * an optional notification. add() puts a Task in the tasks map and starts its thread. The task
 * checks the network, the target folder and free space, connects while following redirects, and
 * then copies the body into the file. Every event goes through dispatch() to deliver() on the main
 * thread, which drops events from tasks that are no longer current and removes a task once its
 * status is final. pause() and cancel() move a task into stopped, and a task made later for the
 * same request waits on the old task's latch before it touches the file.
 */
package com.torvibex.component.http_downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Pair;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Fetches files over HTTP on background threads, one thread per request, and tells the listeners
 * on the main thread. A paused or failed download keeps its partial file, and adding the request
 * again resumes it with a Range request.
 */
public class Downloader {
    // Catalog URLs without a scheme are resolved against this setting (default preferences)
    private static final String SERVER_SETTING = "download_server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";
    private static final String CHANNEL_ID = "http_downloader";
    /**
     * The connect loop opens at most six connections, so five redirects are followed; if the sixth
     * response is also a redirect, the download fails with TOO_MANY_REDIRECTS.
     */
    private static final int MAX_REDIRECTS = 5;
    /**
     * PROGRESS events are sent at most once per interval for each task, and the speed is measured
     * over that same window.
     */
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final Context context;
    private final DownloadClientHelper helper;
    /**
     * Bound to the main looper, so every posted deliver() runs on the thread that owns tasks and
     * stopped.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single slot apart from the registered list; getListeners() puts it first.
     */
    private DownloadListener listener;
    /**
     * addIfAbsent keeps one listener from being registered twice.
     */
    private final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    // Requests that are connecting or downloading; touched on the main thread only
    private final HashMap<Request, Task> tasks = new HashMap<Request, Task>();
    // Paused or canceled tasks whose threads may still be running; touched on the main thread only
    private final HashMap<Request, Task> stopped = new HashMap<Request, Task>();

    public Downloader(Context context, DownloadClientHelper helper) {
        // The application context is kept because it outlives any activity that builds the
        // downloader.
        this.context = context.getApplicationContext();
        this.helper = helper;
    }

    /**
     * The listener set here is told first, before the registered ones.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void registerListener(DownloadListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregisterListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public Iterable<DownloadListener> getListeners() {
        // A fresh list is built on each call, so a listener may register or unregister during
        // delivery without disturbing the loop in deliver().
        List<DownloadListener> all = new ArrayList<DownloadListener>();
        if (listener != null) {
            all.add(listener);
        }
        all.addAll(listeners);
        return all;
    }

    public boolean hasDownloading(Request request) {
        // True only while the task is connecting or downloading; pause, cancel and any final
        // status take it out of the map.
        return tasks.containsKey(request);
    }

    /**
     * A request whose URL is already downloading is ignored.
     */
    public void add(Request request) {
        if (tasks.containsKey(request)) {
            return;
        }
        // Taking the old task out of stopped hands it to the new one, whose thread waits for it to
        // finish so that two threads never write the same file.
        Task task = new Task(request, stopped.remove(request));
        tasks.put(request, task);
        // Told at once, so that a caller asking right after add() finds the download's info
        dispatch(null, new DownloadInfo(request, Status.CONNECTING, request.destFile().length(), 0), DownloadListener.Type.STATE);
        new Thread(task, "http_downloader").start();
    }

    public void pause(Request request) {
        stop(request, Status.PAUSED);
    }

    /**
     * Stops the download and deletes what it fetched.
     */
    public void cancel(Request request) {
        stop(request, Status.CANCELED);
    }

    /**
     * Removing the task from tasks first makes deliver() drop anything its thread still posts;
     * stopStatus ends the copy loop after its current read.
     */
    private void stop(Request request, Status status) {
        Task task = tasks.remove(request);
        if (task == null) {
            return;
        }
        stopped.put(request, task);
        task.stopStatus = status;
        if (status == Status.CANCELED) {
            // The worker deletes the file again after its loop ends, because it may write more
            // after this delete.
            task.request.destFile().delete();
        }
        dispatch(null, new DownloadInfo(task.request, status, task.currentBytes, 0), DownloadListener.Type.STATE);
    }

    public void removeNotification(Request request) {
        // The notification id is the URL's hash, the same id that showNotification() posts under,
        // so each URL has one notification.
        notificationManager().cancel(request.url.hashCode());
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Runs on the main thread. A final status takes the task off the list before the listeners
     * hear of it, so that they see the download as ended. Events of a stopped task are dropped.
     */
    private void deliver(Task task, DownloadInfo info, DownloadListener.Type type) {
        // A null task marks an event from add() or stop(), which is always delivered.
        if (task != null) {
            if (tasks.get(info.request) != task) {
                return;
            }
            // For example, when a task posts SUCCESSFULL it is removed here, so a listener calling
            // hasDownloading() sees false.
            if (info.status != Status.CONNECTING && info.status != Status.DOWNLOADING) {
                tasks.remove(info.request);
            }
        }
        if (info.request.showNotification && helper != null) {
            showNotification(info, type);
        }
        for (DownloadListener each : getListeners()) {
            each.onDownloadChanged(info, type);
        }
    }

    private void dispatch(final Task task, final DownloadInfo info, final DownloadListener.Type type) {
        // Task events are always posted, so that they reach deliver() in the order the worker sent
        // them.
        if (task == null && Looper.myLooper() == Looper.getMainLooper()) {
            deliver(null, info, type);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(task, info, type);
            }
        });
    }

    private void showNotification(DownloadInfo info, DownloadListener.Type type) {
        NotificationManager manager = notificationManager();
        // A canceled download loses its notification instead of having it redrawn.
        if (info.status == Status.CANCELED) {
            manager.cancel(info.url.hashCode());
            return;
        }
        boolean active = info.status == Status.CONNECTING || info.status == Status.DOWNLOADING;
        RemoteViews views = new RemoteViews(context.getPackageName(), helper.getLayout(info, DownloadClientHelper.LAYOUT.NOTIFICATION));
        views.setImageViewBitmap(helper.getId(DownloadClientHelper.ID.LARGE_ICON), helper.getLargeIcon(info));
        views.setImageViewResource(helper.getId(DownloadClientHelper.ID.SMALL_ICON), helper.getSmallIcon(info));
        views.setTextViewText(helper.getId(DownloadClientHelper.ID.TITLE), helper.getString(info, DownloadClientHelper.STRINGS.TITLE));
        views.setTextViewText(helper.getId(DownloadClientHelper.ID.TEXT), helper.getString(info, DownloadClientHelper.STRINGS.TEXT));
        views.setTextViewText(helper.getId(DownloadClientHelper.ID.WHEN), DateFormat.getTimeFormat(context).format(System.currentTimeMillis()));
        if (active) {
            boolean known = DownloadInfo.canShowProgress(info);
            // The percentage is bytes times 100 over the size, so 2,500,000 of 10,000,000 gives
            // 25; with no known size the bar is indeterminate.
            views.setProgressBar(helper.getId(DownloadClientHelper.ID.PROGRESS), 100,
                    known ? (int) (info.currentBytes * 100 / info.request.fileSize) : 0, !known);
            views.setTextViewText(helper.getId(DownloadClientHelper.ID.INFO), known ? helper.getString(info, DownloadClientHelper.STRINGS.SIZE) : "");
            // The remaining time needs a speed to divide by
            views.setTextViewText(helper.getId(DownloadClientHelper.ID.SUB_TEXT), known && info.speed > 0
                    ? helper.getString(info, DownloadClientHelper.STRINGS.REMAINING) + "  " + helper.getString(info, DownloadClientHelper.STRINGS.SPEED) : "");
        } else {
            String subText = helper.getString(info, DownloadClientHelper.STRINGS.SUB_TEXT);
            // Only a successful download gets the helper's sub-text; other final states leave the
            // layout's sub-text as it is.
            if (info.status == Status.SUCCESSFULL && subText != null) {
                views.setTextViewText(helper.getId(DownloadClientHelper.ID.SUB_TEXT), subText);
            }
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every call, and Android ignores creating a channel that
            // already exists; low importance means no sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(helper.getSmallIcon(info))
                .setContent(views)
                .setContentIntent(helper.getHandleIntent(info, type))
                .setOngoing(active)
                .setAutoCancel(!active)
                .setOnlyAlertOnce(true);
        manager.notify(info.url.hashCode(), builder.build());
    }

    private String resolve(String url) {
        if (url.contains("://")) {
            return url;
        }
        String server = PreferenceManager.getDefaultSharedPreferences(context).getString(SERVER_SETTING, DEFAULT_SERVER);
        // Exactly one slash is added only when neither the server ends with one nor the URL starts
        // with one, so "a" plus "b.dat" becomes "a/b.dat".
        return server.endsWith("/") || url.startsWith("/") ? server + url : server + "/" + url;
    }

    private final class Task implements Runnable {
        final Request request;
        // Set on the main thread by pause/cancel; the transfer loop stops when it sees it
        volatile Status stopStatus;
        /**
         * Written only by the worker; volatile so that stop() on the main thread reads how far the
         * worker got.
         */
        volatile long currentBytes;
        // A stopped task of the same request; this one waits for its thread to end
        private Task previous;
        /**
         * Counted down once at the end of run(), after the last delete and dispatch, so a task
         * waiting on it starts only after this thread has stopped writing.
         */
        final CountDownLatch finished = new CountDownLatch(1);

        Task(Request request, Task previous) {
            this.request = request;
            this.previous = previous;
        }

        @Override
        public void run() {
            Status status;
            try {
                if (previous != null) {
                    previous.finished.await();
                    previous = null;
                }
                transfer();
                status = Status.SUCCESSFULL;
            } catch (StopRequestException e) {
                status = e.status;
            } catch (RuntimeException e) {
                status = Status.UNKNOWN_ERROR;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                status = Status.UNKNOWN_ERROR;
            }
            // A cancel during the copy may have written bytes after stop() deleted the file, so
            // the file is removed again here.
            if (stopStatus == Status.CANCELED) {
                request.destFile().delete();
            }
            // A stopped task reports nothing, because stop() already told the listeners PAUSED or
            // CANCELED.
            if (stopStatus == null) {
                dispatch(this, new DownloadInfo(request, status, currentBytes, 0), DownloadListener.Type.STATE);
            }
            finished.countDown();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The entry is removed only if it is still this task; a later task of the same
                    // request may have been paused into the slot since.
                    if (stopped.get(request) == Task.this) {
                        stopped.remove(request);
                    }
                }
            });
        }

        private void transfer() throws StopRequestException {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                throw new StopRequestException(Status.NETWORK_UNAVAILABLE, "no network");
            }
            File dest = request.destFile();
            if (!request.destDir.isDirectory() && !request.destDir.mkdirs()) {
                throw new StopRequestException(Status.FILE_ERROR, "cannot create " + request.destDir);
            }
            // The partial file's length is where the download resumes; it is 0 when the file
            // doesn't exist.
            long start = dest.length();
            if (request.fileSize > 0 && start > request.fileSize) {
                // Not a prefix of this file: start over
                dest.delete();
                start = 0;
            }
            // Only the bytes still missing need free space.
            if (request.fileSize > 0 && !Utils.hasEnoughFreeSpaceInFileSystemFor(request.destDir, request.fileSize - start)) {
                throw new StopRequestException(Status.STORAGE_INSUFFICIENT_SPACE, "no space in " + request.destDir);
            }
            currentBytes = start;
            // A file that already has the full size counts as finished without connecting.
            if (request.fileSize > 0 && start == request.fileSize) {
                return;
            }

            HttpURLConnection connection = connect(start);
            try {
                int code = connection.getResponseCode();
                if (start > 0 && code == HttpURLConnection.HTTP_OK) {
                    // The server sent the whole file again; the partial one is dropped so a retry starts over
                    dest.delete();
                    throw new StopRequestException(Status.HTTP_CANNOT_RESUME, "server ignored Range");
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    StopRequestException.throwUnhandledHttpError(code, connection.getResponseMessage());
                }
                long length = connection.getContentLengthLong();
                // For example, resuming at 4,000 with a Content-Length of 6,000 expects 10,000;
                // without a length it is -1 and the check is skipped.
                long expected = length < 0 ? -1 : start + length;
                dispatch(this, new DownloadInfo(request, Status.DOWNLOADING, currentBytes, 0), DownloadListener.Type.STATE);
                copy(connection, dest, start);
                // A pause or cancel during the copy skips the size checks; run() then reports
                // nothing for this task.
                if (stopStatus != null) {
                    return;
                }
                if (expected >= 0 && currentBytes != expected) {
                    throw new StopRequestException(Status.HTTP_DATA_ERROR, "got " + currentBytes + " of " + expected);
                }
                // noIntegrity turns off the check against the catalog's size, while the
                // Content-Length check above still applies.
                if (!request.noIntegrity && request.fileSize > 0 && currentBytes != request.fileSize) {
                    throw new StopRequestException(Status.HTTP_DATA_ERROR, "size " + currentBytes + " is not " + request.fileSize);
                }
            } catch (IOException e) {
                throw new StopRequestException(Status.HTTP_DATA_ERROR, e);
            } finally {
                connection.disconnect();
            }
        }

        /**
         * Follows redirects itself, so that their number is limited.
         */
        private HttpURLConnection connect(long start) throws StopRequestException {
            String url = resolve(request.url);
            for (int redirects = 0; redirects <= MAX_REDIRECTS; redirects++) {
                HttpURLConnection connection;
                int code;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    for (Pair<String, String> header : request.headers) {
                        connection.setRequestProperty(header.first, header.second);
                    }
                    if (start > 0) {
                        // The Range header is set on every hop, since each redirect opens a new
                        // connection.
                        connection.setRequestProperty("Range", "bytes=" + start + "-");
                    }
                    code = connection.getResponseCode();
                } catch (IOException e) {
                    throw new StopRequestException(Status.NETWORK_UNAVAILABLE, e);
                }
                // A non-3xx code, or a 3xx without Location, is returned as it is, and transfer()
                // judges it.
                if (code < 300 || code >= 400 || connection.getHeaderField("Location") == null) {
                    return connection;
                }
                try {
                    // A relative Location is resolved against the URL that returned it.
                    url = new URL(new URL(url), connection.getHeaderField("Location")).toString();
                } catch (IOException e) {
                    throw new StopRequestException(Status.HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT, e);
                }
                connection.disconnect();
            }
            throw new StopRequestException(Status.TOO_MANY_REDIRECTS, "more than " + MAX_REDIRECTS + " redirects");
        }

        private void copy(HttpURLConnection connection, File dest, long start) throws StopRequestException, IOException {
            InputStream in = connection.getInputStream();
            FileOutputStream out;
            try {
                // Appends when resuming and truncates otherwise, so a restart at 0 overwrites
                // stale bytes.
                out = new FileOutputStream(dest, start > 0);
            } catch (IOException e) {
                in.close();
                throw new StopRequestException(Status.FILE_ERROR, e);
            }
            try {
                byte[] buffer = new byte[16 * 1024];
                long lastTime = System.currentTimeMillis();
                long lastBytes = currentBytes;
                long speed = 0;
                int read;
                // stopStatus is checked before each read, so a stop takes effect after at most one
                // buffer or one read timeout.
                while (stopStatus == null && (read = in.read(buffer)) != -1) {
                    try {
                        out.write(buffer, 0, read);
                    } catch (IOException e) {
                        // A write failure counts as a full disk only if the chunk no longer fits;
                        // otherwise it is a file error.
                        throw new StopRequestException(Utils.hasEnoughFreeSpaceInFileSystemFor(request.destDir, read)
                                ? Status.FILE_ERROR : Status.STORAGE_INSUFFICIENT_SPACE, e);
                    }
                    currentBytes += read;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                        // For example, 480,000 bytes in 320 ms gives 1,500,000 bytes per second.
                        speed = (currentBytes - lastBytes) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastBytes = currentBytes;
                        dispatch(this, new DownloadInfo(request, Status.DOWNLOADING, currentBytes, speed), DownloadListener.Type.PROGRESS);
                    }
                }
            } finally {
                // Both streams are closed on every exit, and a failure to close the file becomes
                // FILE_ERROR.
                in.close();
                try {
                    out.close();
                } catch (IOException e) {
                    throw new StopRequestException(Status.FILE_ERROR, e);
                }
            }
        }
    }
}
