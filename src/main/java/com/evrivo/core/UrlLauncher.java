/*
 * Opens a URL string with an ACTION_VIEW intent after stripping characters from it.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlLauncher {
    // Drops spaces and characters outside Latin-1 from the URI.
    private static Uri sanitizeUri(Uri uri) {
        String uriString = uri.toString();
        int length = uriString.length();
        char[] chars = new char[length];
        int i = 0;
        int count = 0;
        while (i < length) {
            // Chars 255 and above are dropped, and so are spaces, so "a b" becomes "ab".
            if (uriString.charAt(i) < 255 && uriString.charAt(i) != ' ') {
                chars[count] = uriString.charAt(i);
                count++;
            }
            i++;
        }
        return Uri.parse(new String(chars, 0, count));
    }

    public static void openUrl(Context context, String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(sanitizeUri(Uri.parse(str)));
        // startActivity throws ActivityNotFoundException when no app can view the URI.
        context.startActivity(intent);
    }
}
