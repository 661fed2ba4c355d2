/*
 * Fetches the content length of one URL on a background thread and passes it to the Transformer on
 * the main thread.
 */
package com.torvibex.dictionary;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import ru.dorvavik.container.Transformer;

final class ContentLengthTask extends AsyncTask
{
    final String url;
    final Transformer callback;

    ContentLengthTask(String url, Transformer callback)
    {
        this.url = url;
        this.callback = callback;
    }

    /**
     * Connects and reads the length; URLConnection reports -1 when no length is known, and an
     * IOException leaves size null.
     */
    private Integer fetchContentLength()
    {
        Integer size = null;
        URLConnection httpConn;
        try {
            httpConn = new URL(this.url).openConnection();
            httpConn.connect();
            size = httpConn.getContentLength();
            if (httpConn instanceof HttpURLConnection) {
                ((HttpURLConnection)httpConn).disconnect();
            }

        } catch (IOException e) {  }
        return size;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        return fetchContentLength();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Integer size = (Integer)result;
        super.onPostExecute(size);
        // Null from a failed connection becomes 0, so the callback sees 0 on failure and -1 for an
        // unknown length.
        if (size == null)
            size = Integer.valueOf(0);
        callback.transform(size.intValue());
    }
}
