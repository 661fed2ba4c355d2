/*
 * Acts as the DrmChecker callback on the GoogleRestorer path. It dismisses progress, then stores
 * the license map under "standalones" and the unlicensed package keys under "updates", each only
 * when non-empty. It then reports SUCCESS with the map PurchaseLoadTask built.
 */
package ru.dorvavik.container;

import android.util.Pair;

import java.util.HashMap;
import java.util.LinkedList;

final class GoogleResultHandler implements DrmResultCallback {
    final PurchaseLoadTask task;
    final HashMap results;

    GoogleResultHandler(PurchaseLoadTask task, HashMap results) {
        this.task = task;
        this.results = results;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onDrmResult(HashMap standalones, LinkedList updates) {
        if (task.owner.progressDialog != null) {
            task.owner.progressDialog.dismiss();
        }
        if (standalones.size() > 0) {
            results.put("standalones", standalones);
        }
        if (!updates.isEmpty()) {
            results.put("updates", updates);
        }
        task.owner.onRestoreResult(new Pair(ResultType.SUCCESS, results));
    }
}
