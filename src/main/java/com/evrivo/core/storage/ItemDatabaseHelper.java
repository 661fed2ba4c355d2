/*
 * Opens one SQLite database per product and defines three tables in it: history and favorites with
 * a shared schema, plus spell_statistics. onCreate builds them in a fresh file. onUpgrade moves
 * rows out of the legacy history_items and favorites_items tables when coming from versions 1 and
 * 2, and rebuilds spell_statistics when coming from versions 3 and 4.
 */
package com.evrivo.core.storage;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.dorvavik.container.DictionaryProduct;

public final class ItemDatabaseHelper extends SQLiteOpenHelper
{
	static final String[] tableNames = {"history", "favorites"};

  public ItemDatabaseHelper(final Context context, final DictionaryProduct productName)
  {
    // The file is 'items_' plus the product code, or 'items' with no product; version 5 decides
    // when onUpgrade runs.
    super(context, "items" + (productName == null ? "" : "_" + productName.code), null, 5);
  }

  @Override
  public final void onCreate(final SQLiteDatabase database)
  {
      for (String tableName: tableNames)
      {
        // path defaults to empty text rather than NULL, because SQLite treats NULLs as distinct in
        // a UNIQUE key. The REPLACE rule then makes a second insert of the same language, word and
        // path replace the first row.
        database.execSQL(
                "CREATE TABLE " +
                        tableName +
                        " (_id INTEGER PRIMARY KEY, language TEXT, word TEXT, path TEXT NOT NULL DEFAULT " +
                        DatabaseUtils.sqlEscapeString("") +
                        ", time INTEGER, list INTEGER, id INTEGER, engine BLOB, UNIQUE (language, word, path) ON CONFLICT REPLACE);"
        );
      }

      database.execSQL(
              "CREATE TABLE IF NOT EXISTS spell_statistics (" +
                      "_id INTEGER PRIMARY KEY, language TEXT, word TEXT, id INTEGER, countcorrect INTEGER, countwrong INTEGER, score INTEGER, " +
                      "UNIQUE (language, word) ON CONFLICT REPLACE);"
      );
  }

  @Override
  public final void onUpgrade(
          final SQLiteDatabase database,
          final int oldVersion,
          final int newVersion)
  {
    // Versions 1 and 2 get spell_statistics from the onCreate call below, not from the 3 and 4
    // branch; any old version outside 1 to 4 throws.
    switch (oldVersion)
    {
      case 1:
      case 2:
        database.beginTransaction();

        try
        {
          // The tables are created inside the transaction, so a failed copy rolls back their
          // creation too.
          onCreate(database);

          // Only version 2 legacy tables have a language column, so it joins both column lists
          // just then; version 1 copies id, word, list and time.
          database.execSQL(
            "INSERT INTO history(_id,"
            +
              (
                oldVersion == 2 ?
                  ItemTable.Fields.Language + "," : ""
              )
            +
            "word,list,time) SELECT _id,"
            + (
                oldVersion == 2 ?
                  ItemTable.Fields.Language + "," : ""
              )
            +
            "Word,ListId,Time FROM history_items;"
          );

          database.execSQL(
            "DROP TABLE history_items;"
          );

          // Favorites rows whose Action is 0 are left behind.
          database.execSQL(
            "INSERT INTO favorites(_id,"
            +
              (
                oldVersion == 2 ?
                  ItemTable.Fields.Language + "," : ""
                ) + "word,list,time) SELECT _id,"
            +
              (
                oldVersion == 2 ?
                  ItemTable.Fields.Language + ",": ""
                ) + "Word,ListId,Time FROM favorites_items WHERE favorites_items.Action <> 0;"
          );

          database.execSQL(
            "DROP TABLE favorites_items;"
          );

          database.setTransactionSuccessful();
        }
        finally
        {
          database.endTransaction();
        }
        break;
      case 3:
      case 4:
        // The old statistics rows are dropped, not copied.
        database.execSQL("DROP TABLE IF EXISTS spell_statistics");

        database.execSQL(
                "CREATE TABLE IF NOT EXISTS spell_statistics (" +
                        "_id INTEGER PRIMARY KEY, language TEXT, word TEXT, id INTEGER, countcorrect INTEGER, countwrong INTEGER, score INTEGER, " +
                        "UNIQUE (language, word) ON CONFLICT REPLACE);"
        );
        break;
      default:
        throw
          new IllegalStateException(
            "Unimplemented case occurred while upgrading hist./fav. table(s); old version: "
              + oldVersion + "; new version: " + newVersion);
    }
  }
}
