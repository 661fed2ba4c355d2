/*
 * Background task for one IvsCheckController. It pauses briefly, then fetches activated serials
 * with logout on a 401. On the main thread it merges them into the premium products and notifies
 * listeners of the products that were removed.
 */
package ru.dorvavik.container.ivs;

import android.os.AsyncTask;

import java.util.LinkedList;
import java.util.Map;

import ru.dorvavik.container.DictionaryProduct;

final class IvsSerialsLoader extends AsyncTask {

    final IvsCheckController owner;

    IvsSerialsLoader(IvsCheckController owner) {
        this.owner = owner;
    }

    private Map loadSerials() {
        synchronized (this) {
            try {
                // Pauses up to 789 ms on this task's own monitor before the request.
                this.wait(789);
            } catch (InterruptedException ignored) {
            }
        }
        final Map activatedSerialCodes;
        try {
            activatedSerialCodes = IvsManager.fetchActivatedSerials(owner.context, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return activatedSerialCodes;
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        return loadSerials();
    }

    @Override
    protected final void onPostExecute(Object result) {
        final Map activatedSerialCodes = (Map) result;
        final IvsManager ivsManager = IvsManager.getInstance();
        // Clears the manager's slot only if it still points to this owner, so a newer check
        // started meanwhile stays recorded.
        if (ivsManager.task == owner) {
            ivsManager.task = null;
        }
        if (owner.cancelled || activatedSerialCodes == null) {
            return;
        }
        final LinkedList downloadedPremium =
                new LinkedList<DictionaryProduct>();
        final LinkedList filteredProducts = new LinkedList<DictionaryProduct>();
        // Listeners hear only about changes, and they receive the removed products.
        if (IvsManager.mergeSerials(activatedSerialCodes, downloadedPremium, filteredProducts)) {
            IvsManager.notifyListeners(filteredProducts);
        }
    }

}
