/*
 * Acts as the DrmChecker callback on the SamsungRestorer path. It dismisses progress and adds the
 * non-empty license map and unlicensed package list to the shared map. It then finishes with
 * SUCCESS, or, when a stored IVS user exists, first runs IvsSerialTask to add the activated
 * serials.
 */
package ru.dorvavik.container;

import android.util.Pair;

import com.torvibex.component.ivs.model.IvsUser;

import ru.dorvavik.container.ivs.IvsClientResourcesImpl;

import java.util.HashMap;
import java.util.LinkedList;

final class SamsungResultHandler implements DrmResultCallback {
    final SamsungPurchaseListener listener;
    final HashMap results;

    SamsungResultHandler(SamsungPurchaseListener listener, HashMap results) {
        this.listener = listener;
        this.results = results;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onDrmResult(HashMap standalones, LinkedList updates) {
        if (listener.owner.progressDialog != null) {
            listener.owner.progressDialog.dismiss();
        }
        if (standalones.size() > 0) {
            results.put("standalones", standalones);
        }
        if (!updates.isEmpty()) {
            results.put("updates", updates);
        }

        // The IvsSerialTask branch reports SUCCESS itself in onPostExecute, so only the other
        // branch calls onRestoreResult here.
        if (!IvsUser.restore(new IvsClientResourcesImpl(listener.owner.activity)).isEmpty()) {
            AppHelper.executeTask(new IvsSerialTask(listener.owner, results), new Void[0]);
        } else {
            listener.owner.onRestoreResult(new Pair(ResultType.SUCCESS, results));
        }
    }
}
