/*
 * Keeps ad banners in the banners table of the shared NewsDatabase. saveBanners replaces the whole
 * set from the server's JSON. getActiveBanner picks a banner whose window holds a given time, and
 * deleteFinishedAds drops the ones that have ended. Times are compared as the raw numbers the
 * server sent, so callers must pass now in the same unit.
 */
package com.torvibex.component.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad banners kept on the device, each shown between its start and end time.
 */
public final class BannerStorage {
    private final NewsDatabase database;

    public BannerStorage(Context context) {
        database = NewsDatabase.get(context);
    }

    // The html of the banner that started last among those running at this time, or null.
    public String getActiveBanner(long now) {
        String time = String.valueOf(now);
        // The start bound is inclusive and the end bound exclusive. With start 100 and end 200,
        // the row matches now from 100 through 199 but not 200.
        Cursor cursor = database.getReadableDatabase().query(NewsDatabase.BANNERS, new String[]{NewsDatabase.HTML},
                NewsDatabase.START + " <= ? AND " + NewsDatabase.END + " > ?", new String[]{time, time},
                null, null, NewsDatabase.START + " DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void deleteFinishedAds(long now) {
        // end <= now is the exact complement of the end test in getActiveBanner, so only banners
        // that could no longer be returned are removed.
        database.getWritableDatabase().delete(NewsDatabase.BANNERS, NewsDatabase.END + " <= ?",
                new String[]{String.valueOf(now)});
    }

    // Replaces the stored banners with the server's: {"id", "html", "start", "end"}.
    void saveBanners(JSONArray banners) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and all inserts share one transaction. If any entry lacks a field, the
            // JSONException skips setTransactionSuccessful, endTransaction rolls back, and the
            // previous banners stay intact.
            db.delete(NewsDatabase.BANNERS, null, null);
            for (int i = 0; i < banners.length(); i++) {
                JSONObject banner = banners.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put(NewsDatabase.ID, banner.getInt("id"));
                values.put(NewsDatabase.HTML, banner.getString("html"));
                values.put(NewsDatabase.START, banner.getLong("start"));
                values.put(NewsDatabase.END, banner.getLong("end"));
                // A repeated id breaks the primary key. insert reports this by returning -1
                // instead of throwing, so the first entry with that id is kept.
                db.insert(NewsDatabase.BANNERS, null, values);
            }
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
