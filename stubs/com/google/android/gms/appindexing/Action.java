// Stand-in for the App Indexing action: a type, a title and the app URI.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {
    final String type;
    final String title;
    final Uri uri;

    private Action(String type, String title, Uri uri) {
        this.type = type;
        this.title = title;
        this.uri = uri;
    }

    public static Action newAction(String type, String title, Uri uri) {
        return new Action(type, title, uri);
    }
}
