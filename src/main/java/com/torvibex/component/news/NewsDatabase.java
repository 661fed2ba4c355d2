/*
 * SQLite helper for the file news.db at schema version 1. It has two tables: news (id, title,
 * body, date, and a read flag defaulting to 0) and banners (id, html, start, end). The column-name
 * constants are shared by NewsStorage, BannerStorage and NewsItemDB, and both stores get the
 * helper through get.
 */
package com.torvibex.component.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The device's copy of the news and the ad banners, with the read state of each news item.
 */
final class NewsDatabase extends SQLiteOpenHelper {
    static final String NEWS = "news";
    static final String BANNERS = "banners";
    static final String ID = "_id";
    static final String TITLE = "title";
    static final String BODY = "body";
    static final String DATE = "date";
    static final String IS_READ = "is_read";
    static final String HTML = "html";
    static final String START = "start";
    static final String END = "end";

    private static NewsDatabase instance;
    private final Context app;

    private NewsDatabase(Context app) {
        super(app, "news.db", null, 1);
        this.app = app;
    }

    /** One helper per application, so that two threads never create the tables at once. */
    static synchronized NewsDatabase get(Context context) {
        Context app = context.getApplicationContext();
        // A new helper is built only when the application context differs from the cached one;
        // otherwise every caller gets the same helper.
        if (instance == null || instance.app != app) {
            instance = new NewsDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + NEWS + " (" + ID + " INTEGER PRIMARY KEY, " + TITLE + " TEXT, " + BODY + " TEXT, "
                + DATE + " INTEGER, " + IS_READ + " INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + BANNERS + " (" + ID + " INTEGER PRIMARY KEY, " + HTML + " TEXT, " + START + " INTEGER, "
                + END + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all stored news, read states and banners, then recreates
        // empty tables; nothing is migrated.
        db.execSQL("DROP TABLE IF EXISTS " + NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + BANNERS);
        onCreate(db);
    }
}
