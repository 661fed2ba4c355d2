/*
 * A snapshot of one news row. Everything is fixed except the read flag, which callers change with
 * setIsRead and write back through NewsStorage.updateNews. Equality and hash use only the id, so
 * two copies of the same row match in sets and lists even after one was marked read.
 */
package com.torvibex.component.news;

import android.database.Cursor;

import java.io.Serializable;

/**
 * One stored news item. It travels to the content screen as an intent extra.
 */
public final class NewsItemDB implements Serializable {
    private final int id;
    private final String title;
    private final String body;
    private final long date;
    private boolean isRead;

    NewsItemDB(int id, String title, String body, long date, boolean isRead) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.date = date;
        this.isRead = isRead;
    }

    // Reads the row the cursor stands on.
    public static NewsItemDB createFrom(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks any of the
        // five columns, so the query must select all of them, as the storage queries do with a
        // null projection. The read flag is an integer, and any non-zero value reads as true.
        return new NewsItemDB(cursor.getInt(cursor.getColumnIndexOrThrow(NewsDatabase.ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(NewsDatabase.TITLE)),
                cursor.getString(cursor.getColumnIndexOrThrow(NewsDatabase.BODY)),
                cursor.getLong(cursor.getColumnIndexOrThrow(NewsDatabase.DATE)),
                cursor.getInt(cursor.getColumnIndexOrThrow(NewsDatabase.IS_READ)) != 0);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getDate() {
        return date;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    // Same news item, whatever its read state.
    @Override
    public boolean equals(Object obj) {
        return obj instanceof NewsItemDB && ((NewsItemDB) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
