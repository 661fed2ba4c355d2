package com.torvibex.component.http_downloader;

import android.util.Pair;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * One file to fetch. Requests are the same when their URLs are.
 */
public class Request {
    public String url;
    public File destDir;
    public String destFilename;
    // Expected size in bytes; 0 or less when unknown
    public long fileSize;
    // Without it, a finished file must have exactly fileSize bytes
    public boolean noIntegrity;
    public boolean showNotification;
    public final HashMap<String, Object> meta = new HashMap<String, Object>();
    public LinkedList<Pair<String, String>> headers = new LinkedList<Pair<String, String>>();

    /**
     * A request used only to find a running one by its URL.
     */
    public static Request oneTime(String url) {
        Request request = new Request();
        request.url = url;
        return request;
    }

    File destFile() {
        return new File(destDir, destFilename);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Request && url != null && url.equals(((Request) o).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
