/*
 * Serves the history table: queryAll returns rows newest first on a cursor watching the content
 * URI, and trim, which ItemTable runs after each insert and each successful import, caps the row
 * count.
 */
package com.evrivo.core.storage;

import android.content.Context;
import android.database.Cursor;

import com.evrivo.core.DictionarySet;

import ru.dorvavik.container.DictionaryProduct;

public final class HistoryTable extends ItemTable
{
  public HistoryTable(final Context context, final DictionaryProduct productName)
  {
    super(context, productName, "history");
  }

  // Keeps only the 1000 most recent entries
  @Override
  final void trim()
  {
    // Ids outside the 1000 newest by time are deleted, so 1005 rows lose their 5 oldest.
    db.execSQL(
      "DELETE FROM " + tableName      + " WHERE _id NOT IN " +
        "(SELECT _id FROM " + tableName +
        " ORDER BY " + Fields.Time           +
        " DESC LIMIT 1000);"
    );
  }

  public final Cursor queryAll()
  {
    Cursor cursor =
      db.query(
        tableName, null,
        null, null,
        null, null,
        "time DESC"
      );

    cursor.setNotificationUri(context.getContentResolver(), contentUri);
    return cursor;
  }

	public static void syncFromDictionary(Context context, DictionaryProduct productName, DictionarySet dictSet)
	{
		rebuildIfStale(context, productName, dictSet, "history");
	}
}
