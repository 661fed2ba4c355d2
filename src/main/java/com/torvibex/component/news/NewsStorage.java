/*
 * Reads and writes the news table of the shared NewsDatabase. The cursor methods return open
 * cursors that the caller must close. markAllAsRead and updateNews change only the read flag.
 * saveNews merges the server's list, refreshing title, body and date while leaving is_read alone.
 */
package com.torvibex.component.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * News items kept on the device, newest first. Items coming again from the server keep their read
 * state.
 */
public final class NewsStorage {
    private final NewsDatabase database;

    public NewsStorage(Context context) {
        database = NewsDatabase.get(context);
    }

    public Cursor getContainerNewsCursor() {
        // Items with equal dates are ordered by higher id first, so their order is stable.
        return database.getReadableDatabase().query(NewsDatabase.NEWS, null, null, null, null, null,
                NewsDatabase.DATE + " DESC, " + NewsDatabase.ID + " DESC");
    }

    public Cursor getContainerNewsCursorById(int id) {
        return database.getReadableDatabase().query(NewsDatabase.NEWS, null, NewsDatabase.ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
    }

    public void markAllAsRead() {
        ContentValues values = new ContentValues();
        values.put(NewsDatabase.IS_READ, 1);
        // A null where clause updates every row.
        database.getWritableDatabase().update(NewsDatabase.NEWS, values, null, null);
    }

    public void updateNews(NewsItemDB item) {
        ContentValues values = new ContentValues();
        // Only the read flag is written; any title, body or date held in item is ignored.
        values.put(NewsDatabase.IS_READ, item.isRead() ? 1 : 0);
        database.getWritableDatabase().update(NewsDatabase.NEWS, values, NewsDatabase.ID + " = ?",
                new String[]{String.valueOf(item.getId())});
    }

    // Stores the server's items: {"id", "title", "body", "date"}; known ids are updated in place.
    void saveNews(JSONArray items) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            // Items the server no longer lists (or another server's) are dropped.
            String[] ids = new String[items.length()];
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                ids[i] = String.valueOf(item.getInt("id"));
                marks.append(i == 0 ? "?" : ",?");
                ContentValues values = new ContentValues();
                values.put(NewsDatabase.TITLE, item.getString("title"));
                values.put(NewsDatabase.BODY, item.getString("body"));
                // optLong gives 0 when date is missing or not a number, while title and body are
                // required and throw.
                values.put(NewsDatabase.DATE, item.optLong("date"));
                String[] id = {String.valueOf(item.getInt("id"))};
                // Updating first and inserting only when no row matched means an existing row's
                // is_read is never touched. A new row gets the column default 0, unread.
                if (db.update(NewsDatabase.NEWS, values, NewsDatabase.ID + " = ?", id) == 0) {
                    values.put(NewsDatabase.ID, item.getInt("id"));
                    db.insert(NewsDatabase.NEWS, null, values);
                }
            }
            // For items with ids 7 and 9 this becomes _id NOT IN (?,?) with arguments 7 and 9,
            // deleting every other row.
            db.delete(NewsDatabase.NEWS, NewsDatabase.ID + " NOT IN (" + marks + ")", ids);
            db.setTransactionSuccessful();
        } catch (org.json.JSONException e) {
            // A malformed item rolls back the whole merge, including updates already made for
            // earlier items.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
