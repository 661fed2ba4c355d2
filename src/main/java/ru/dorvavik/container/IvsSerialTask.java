/*
 * Runs on the SamsungRestorer path when a stored IVS user exists. In the background it adds the
 * activated serials under "ivs-serial" to the shared results map. Then, on the main thread, it
 * reports SUCCESS with that same map to the restorer.
 */
package ru.dorvavik.container;

import android.os.AsyncTask;
import android.util.Pair;

import java.util.HashMap;

import ru.dorvavik.container.ivs.IvsManager;

final class IvsSerialTask extends AsyncTask<Void, Void, Object> {
    final SamsungRestorer owner;
    final HashMap results;

    IvsSerialTask(SamsungRestorer restorer, HashMap results) {
        owner = restorer;
        this.results = results;
    }

    @Override
    protected final Object doInBackground(Void[] params) {
        //noinspection unchecked
        results.put("ivs-serial", IvsManager.getActivatedSerials(owner.activity));
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        HashMap<String, Object> res = (HashMap<String, Object>) result;
        owner.onRestoreResult(new Pair(ResultType.SUCCESS, res));
    }
}
