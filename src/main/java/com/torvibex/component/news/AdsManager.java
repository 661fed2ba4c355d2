package com.torvibex.component.news;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

import ru.dorvavik.container.AdsResources;

/**
 * Fetches the news and the ad banners from the news server into the device storage, while the
 * user agrees to news and ads. A registered receiver hears when new content has arrived.
 */
public final class AdsManager {
    private static AdsManager instance;

    private Context context;
    private AdsResources resources;
    private Runnable newsReceiver;

    // The manager works for the application that asks last (there is one per process).
    public static synchronized AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public AdsManager initResources(AdsResources resources) {
        this.resources = resources;
        return this;
    }

    public synchronized void setNewsReceiver(Runnable newsReceiver) {
        this.newsReceiver = newsReceiver;
    }

    // Fetches in the background; nothing is fetched without consent or without a server setting.
    public void process() {
        if (resources != null && resources.isAgreed() && resources.getServerUrl() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (loadNews()) {
                        notifyReceiver();
                    }
                }
            }).start();
        }
    }

    // The consent switch changed: fetching starts again when it was turned on.
    public void settingsChanged() {
        process();
    }

    public void wipePushRegisterId() {
        resources.getPreferences().edit().remove("ads_push_register_id").commit();
    }

    /**
     * Blocking fetch of "news" and "ads" under the server url. False when consent or the server
     * setting is missing or the server cannot be read.
     */
    public boolean loadNews() {
        if (resources == null || !resources.isAgreed() || resources.getServerUrl() == null) {
            return false;
        }
        try {
            JSONArray news = new JSONArray(get(resources.getServerUrl() + "news"));
            JSONArray banners = new JSONArray(get(resources.getServerUrl() + "ads"));
            new NewsStorage(context).saveNews(news);
            new BannerStorage(context).saveBanners(banners);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private synchronized void notifyReceiver() {
        if (newsReceiver != null) {
            new Handler(Looper.getMainLooper()).post(newsReceiver);
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
