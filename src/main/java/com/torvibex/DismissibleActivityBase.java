package com.torvibex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lille reusabel klasse til lukkelige aktiviteter.
 */
public class DismissibleActivityBase extends Activity implements View.OnClickListener {
    /** Listen over alle aabne aktiviteter, der skal lukkes ved starten
     * af den aktuelle aktivitet.
     */
    static final List openActivities = new ArrayList();
    /** Kortet over alle registrerede toast-id'er og steder, hvor resultater
     * skal sendes til.
     */
    protected static final Map pendingToasts = new HashMap();
    /** Det naeste ledige toast-id.
     */
    private static int nextToastId = 0;
    /**
     * This is -1 when the intent carries no EXTRA_TOAST_ID.
     */
    protected int toastId;
    protected String message;
    protected int durationMillis;
    /** Objekt, der sendes med tilbage til receptoren.
     */
    protected Serializable context = null;

    /**
     * Each instance registers itself weakly, so the list does not keep finished activities alive.
     * launchToast finishes every entry and clears the list.
     */
    public DismissibleActivityBase() {
        synchronized (openActivities) { openActivities.add(new WeakReference(this)); }
    }

    /**
     * Ids count up from 0, and each id gets a fresh entry. Call this before setToastCallback or
     * launchToast.
     */
    public static int createToastId() {
        synchronized (pendingToasts) {
            pendingToasts.put(nextToastId, new ToastEntry());
            return nextToastId++;
        }
    }

    /**
     * The id must come from createToastId, or this throws. The callback is held weakly, so the
     * caller must keep it alive.
     */
    public static void setToastCallback(int toastId, ToastCallback callback) {
        synchronized (pendingToasts) {
            if (!pendingToasts.containsKey(toastId)) throw new RuntimeException("Clickable toast id not found.");
            ((ToastEntry)pendingToasts.get(toastId)).callback = new WeakReference(callback);
        }
    }

    /**
     * Finishes every open toast or snackbar first, so only one shows at a time. NEW_TASK allows a
     * non-activity context; MULTIPLE_TASK starts it in its own task.
     */
    protected static void launchToast(Context context, Intent intent, int toastId, String message, Serializable ctx) {
        intent.putExtra("EXTRA_STRING", message);
        intent.putExtra("EXTRA_TOAST_ID", toastId);
        if (ctx != null) intent.putExtra("EXTRA_CONTEXT", ctx);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Check for at aabne toast-aktiviteter, og saette dem til at afslutte aktiviteten straks.
        synchronized (openActivities) {
            for (Object r : openActivities) {
                DismissibleActivityBase t = ((WeakReference<DismissibleActivityBase>)r).get();
                if (t != null) t.finish();
            }
            openActivities.clear();
        }
        context.startActivity(intent);
    }

    /** Taeller, hvor mange gange toasten er vist; de foerste to gange
     * vises den laengere.
     */
    private boolean shouldShowLonger() {
        synchronized (pendingToasts) {
            if (!pendingToasts.containsKey(toastId)) throw new RuntimeException("Clickable toast id not found.");
            // Post-increment: counts 0 and 1 give true, so the first two shows last 4000 ms and
            // later ones 2000 ms.
            return (((ToastEntry)pendingToasts.get(toastId)).shownCount++ < 2);
        }
    }

    /** @return Gaengs toast-receptoren, hvis en angives.
     */
    protected final ToastCallback getCallback() {
        synchronized (pendingToasts) {
            // The id must be registered; get returns null for an unknown id and the field access
            // throws.
            WeakReference callback = ((ToastEntry)pendingToasts.get(toastId)).callback;
            return (callback != null ? (ToastCallback)callback.get() : null);
        }
    }

    @Override public void onClick(View v) {
        // The callback is read before finish and called after it.
        ToastCallback callback = getCallback();
        finish();
        if (callback != null) callback.onToastAction(toastId, context);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 is never returned by createToastId, so a missing extra takes the relaunch path.
        toastId = intent.getIntExtra("EXTRA_TOAST_ID", -1);
        if (!pendingToasts.containsKey(toastId)) {
            // Ukendt toast-id: start appen i stedet.
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            message = intent.getStringExtra("EXTRA_STRING");
            if (intent.hasExtra("EXTRA_CONTEXT")) context = intent.getSerializableExtra("EXTRA_CONTEXT");
            // shouldShowLonger is evaluated as an argument, so the show count rises even when
            // EXTRA_DURATION is given.
            durationMillis = intent.getIntExtra("EXTRA_DURATION", shouldShowLonger() ? 4000 : 2000);
        }
    }
}
