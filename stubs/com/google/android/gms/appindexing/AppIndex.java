// Stand-in for the App Indexing API: started actions are kept until they are ended, nothing is
// sent anywhere.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class AppIndex {
    public static final Object API = new Object();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {
        private final List<Action> started = new ArrayList<Action>();

        public synchronized void start(GoogleApiClient client, Action action) {
            started.add(action);
        }

        public synchronized void end(GoogleApiClient client, Action action) {
            started.remove(action);
        }
    }
}
