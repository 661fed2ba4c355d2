/*
 * Serves the favorites table of a product's item database. queryAll returns every row ordered by
 * word ignoring case, on a cursor registered on the table's content URI so ItemTable's change
 * notifications reach it; syncFromDictionary runs the shared staleness check for this table.
 */
package com.evrivo.core.storage;

import android.content.Context;
import android.database.Cursor;

import com.evrivo.core.DictionarySet;

import ru.dorvavik.container.DictionaryProduct;

public final class FavoritesTable extends ItemTable
{
  public FavoritesTable(final Context context, final DictionaryProduct productName)
  {
    super(context, productName, "favorites");
  }

  public final Cursor queryAll()
  {
    Cursor cursor =
            db.query(
            tableName, null,
            null, null,
            null, null,
            "word COLLATE NOCASE ASC"
    );

    cursor.setNotificationUri(context.getContentResolver(), contentUri);

    return cursor;
  }

	public static void syncFromDictionary(Context context, DictionaryProduct productName, DictionarySet dictSet)
	{
		rebuildIfStale(context, productName, dictSet, "favorites");
	}
}
