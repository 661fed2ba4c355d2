/*
 * Base store for a product's history or favorites table. The constructor fixes the table name, a
 * content URI and a database helper, and open must run before any query or write because it
 * supplies db. Rows match a WordItem by headword plus list or language, and also by path when the
 * item has a hint. removeItem, clearAll and insertItem call notifyChanged, so cursors registered
 * on contentUri reload. rebuildIfStale rechecks stored rows against the main dictionary whenever
 * its key, its full or demo state, or the app version changes.
 */
package com.evrivo.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.WordItem;
import com.evrivo.publisher.PublisherProfile;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedList;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.PreferencesHelper;

public abstract class ItemTable
{
  /**
   * Column names of the schema created in ItemDatabaseHelper.
   */
  static final class Fields
  {
    public static final String RowId      = "_id"  ;
    public static final String Id         = "id"   ;
    public static final String List       = "list" ;
    public static final String Word       = "word" ;
    public static final String Language   = "language";
    public static final String Path       = "path";
		public static final String Time       = "time" ;
    public static final String Engine     = "engine";
  }

  /**
   * Preferences section that holds the staleness markers written by rebuildIfStale.
   */
  private static final PreferencesHelper defaultSection = PreferencesHelper.HistoryFavorites;

  final String tableName;
  Context context;
  public final Uri contentUri;

  ItemDatabaseHelper helper;
  SQLiteDatabase db;

  public ItemTable(final Context context,
                   final DictionaryProduct productName,
                   final String tableName)
  {
    this.context   = context;
    this.tableName = tableName;

    this.contentUri = Uri.parse(
      "content://" +
        context.getPackageName()      +
        "/"           +
        tableName     +
        "/"           +
        productName.code);

    helper = new ItemDatabaseHelper(context, productName);
  }

  /**
   * Runs after insertItem and after a successful importRows; it is empty here, and HistoryTable
   * overrides it.
   */
  void trim()
  { }

  // Stored times are in seconds, the system clock gives milliseconds
  private static long convertTime(boolean fromCore, long value)
  {
    // fromCore turns milliseconds into stored seconds, otherwise it converts back, e.g. 12345 ms
    // is stored as 12 and read back as 12000, so the remainder is lost.
    return
      fromCore ?
        value / 1000 : value * 1000;
  }

  public final ItemTable open()
  {
    if (db != null)
      close();

    db = helper.getWritableDatabase();

    return this;
  }

  public final void close()
  {
    try
    {
      db.close();
    }
    catch (Exception error)
    {
      error.printStackTrace();
    }
  }

  public final int updateRows(final ContentValues values, final String whereClause)
  {
    return db.update(tableName, values, whereClause, null);
  }

  public final boolean containsItem(final WordItem wordItem)
  {
    // A closed database reports no match instead of failing.
    if (!db.isOpen())
      return false;

    Cursor cursor = db.query(
            tableName, null,
            buildWhereClause(wordItem),
            null, null, null, null
    );

    final boolean contains;

    try
    {
      contains = cursor.getCount() > 0;
    }
    finally
    {
      try
      {
        cursor.close();
      }
      catch (Exception error)
      {
        error.printStackTrace();
      }
    }

    return contains;
  }

  /**
   * For headword 'cat', offset 3 and code 'en' this yields word= 'cat' AND (list=3 OR
   * language='en'). Path is compared only for a non-empty hint, so without a hint rows with any
   * path match.
   */
  private static String buildWhereClause(final WordItem wordItem)
  {
    StringBuilder whereClause = new StringBuilder();

    whereClause.append(
      Fields.Word           + "= " +
        DatabaseUtils.sqlEscapeString(
          PublisherProfile.getInstance().getHeadword(wordItem)) +
        " AND ("                     +
        Fields.List           + "=" +
        wordItem.getOffset () +
        " OR "                       +
        Fields.Language       + "=" +
        DatabaseUtils.sqlEscapeString(wordItem.getMeta().getFirst().code) +
        ")"
    );

    if (!TextUtils.isEmpty(wordItem.getHint()))
    {
      whereClause.append(" AND "    +
        Fields.Path         + "=" +
        DatabaseUtils.sqlEscapeString(
          wordItem.getHint() ));
    }

    return whereClause.toString();
  }

  public final boolean removeItem(final WordItem wordItem)
  {
    boolean result =
      db.delete(
        tableName,
        buildWhereClause(wordItem),
        null) > 0;

    // Observers are notified even when no row was deleted.
    notifyChanged();

    return result;
  }

  public final void clearAll()
  {
    db.delete(tableName, null, null);
    notifyChanged();
  }

  public final void notifyChanged()
  {
    context.getContentResolver().notifyChange(contentUri, null);
  }

  /**
   * Copies rows from a cursor with the legacy columns Word, ListId and Time, plus language when
   * present, reading from the cursor's current position onward. The first failed insert returns
   * false and ends the transaction unmarked, so the whole import rolls back and trim does not run.
   * Times are copied unconverted, and no notification is sent.
   */
  public final boolean importRows(Cursor cursor)
  {
    db.beginTransaction();

    try
    {
      while(cursor.moveToNext())
      {
        ContentValues values =
          new ContentValues();

        values.put(
          Fields.Word,
          cursor.getString(
            cursor.getColumnIndex("Word")));

        values.put(
          Fields.List,
          cursor.getInt(
            cursor.getColumnIndex("ListId")));

        values.put(
          Fields.Time,
          cursor.getLong(
            cursor.getColumnIndex("Time")));

        if (cursor.getColumnIndex("language") != -1)
        {
          values.put(
            Fields.Language,
            cursor.getString(
              cursor.getColumnIndex("language")));
        }

        boolean badInsert = db.insert(
          tableName,
          null,
          values) == -1L;

        if (badInsert)
          return false;
      }

      db.setTransactionSuccessful();
    }
    finally
    {
      db.endTransaction();
    }

    trim();
    return true;
  }

  public final boolean insertItem(final WordItem wordItem)
  {
    ContentValues values = new ContentValues();

    values.put(Fields.Language,
      wordItem.getMeta().getFirst().code );

    values.put(Fields.Word,
      PublisherProfile.getInstance().getHeadword(wordItem));

    // An empty string for a missing hint matches the column default, so the unique key on
    // language, word and path makes a repeat insert replace the earlier row.
    values.put(Fields.Path,
      TextUtils.isEmpty(wordItem.getHint()) ? "" :
        wordItem.getHint());

    values.put(Fields.Time,
      convertTime(true, System.currentTimeMillis()));

    values.put(Fields.List,
      wordItem.getOffset() );

    values.put(Fields.Id,
      wordItem.getVariant() );
    values.put(Fields.Engine,
      wordItem.getBlob() );

    boolean result =
      db.insert(
        tableName,
        null,
        values) != -1L;

    // trim runs before notifying, so observers reload the capped table.
    trim();
    notifyChanged();

    return result;
  }

  /**
   * Rechecks rows that have both an id and engine bytes; rows missing either are left as they are.
   * A row the dictionary no longer finds is deleted, and a found row is rewritten from the
   * dictionary's current list. These edits wait until the cursor is closed, so the table is not
   * changed while it is read, and no notification is sent.
   */
  private ItemTable refreshItems(final Dictionary dictionary)
  {
    Cursor cursor = db.query(
      tableName, null,
          Fields.Id + " NOT NULL AND " +
          Fields.Engine + " NOT NULL",
          null, null, null, null
      );

    final LinkedList<ItemEntry> dropList   = new LinkedList<ItemEntry>();
    final LinkedList<Pair<ItemEntry, WordItem>> updateList = new LinkedList<Pair<ItemEntry, WordItem>>();

    try
    {
      while (cursor.moveToNext())
      {
        ItemEntry itemEntry = readEntry(cursor);

        byte[] itemId = itemEntry.getEngine();

        WordItem wordItem = null;

        int index = dictionary.checkHistoryElement(itemId);

        if (index >= 0)
        {
          wordItem = new WordItem();

          // The index is a position in the current list; getIdByLink turns it into the id that the
          // text lookups take.
          int id = dictionary.getIdByLink(
            dictionary.getCurrentListId(), index);

          wordItem.setVariant(index);
          wordItem.setCount  (id   );
          wordItem.setText   (dictionary.getWordTextAt(id, 0 ));
          wordItem.setBaseForm(dictionary.getWordTextAt(id, 1 ));
          wordItem.setHeadword(dictionary.getWordTextAt(id, 3 ));
          wordItem.setFullText(dictionary.getWordTextAt(id, 2 ));
          wordItem.setLabel  (dictionary.getWordTextAt(id, 11));
          wordItem.setOffset (dictionary.getCurrentListId());
          wordItem.setBlob (dictionary.getWordPictureBytes(index));
        }

        if (wordItem == null)
          dropList.add(itemEntry);
        else
          updateList.add(new Pair<ItemEntry, WordItem>(itemEntry, wordItem));
      }
    }
    finally
    {
      AppHelper.closeCursor(cursor);
    }

    for (ItemEntry itemEntry: dropList)
    {
      db.delete(tableName, Fields.RowId + "=" + itemEntry.rowId, null);
    }

    for (Pair<ItemEntry, WordItem> pair: updateList)
    {
      ContentValues values = new ContentValues();

      values.put(Fields.Id, pair.second.getVariant());
      values.put(Fields.List  , pair.second.getOffset ());
      values.put(Fields.Engine, pair.second.getBlob());
      values.put(Fields.Word, PublisherProfile.getInstance().getHeadword(pair.second));

      updateRows(values, Fields.RowId + "=" + pair.first.rowId );
    }

    return this;
  }

  /**
   * Times come back in milliseconds, and a NULL id stays null. The entry's word passes through
   * normalizeText, while the three derived texts are computed from the raw stored word.
   */
  public final static ItemEntry readEntry(final Cursor cursor)
  {
    String word = cursor.getString(cursor.getColumnIndex(Fields.Word));

    return
      new ItemEntry(
        cursor.getString(cursor.getColumnIndex(Fields.RowId    )),
        cursor.getString(cursor.getColumnIndex(Fields.Language )),
        PublisherProfile.getInstance().normalizeText(word),
        cursor.getString(cursor.getColumnIndex(Fields.Path     )),
        convertTime     (false,
        cursor.getLong  (cursor.getColumnIndex(Fields.Time     ))),
        cursor.getInt   (cursor.getColumnIndex(Fields.List     )),
        cursor.isNull   (cursor.getColumnIndex(Fields.Id       )) ?
          null :
        cursor.getInt   (cursor.getColumnIndex(Fields.Id       )),
        cursor.getBlob  (cursor.getColumnIndex(Fields.Engine   ))
      ).setTranscription(
        PublisherProfile.getInstance().getSecondaryName(word)
      ).setTranslation(
        PublisherProfile.getInstance().getAltSoundUrl(word)
      ).setExtra(
        PublisherProfile.getInstance().getSpecialSoundPath(word)
      );
  }

  /**
   * Joins URL-encoded fields with the separator. URLEncoder turns spaces into '+' and newlines
   * into %0A, so the separator never appears inside a field and decodeField can split on it. A
   * null field becomes empty, e.g. 'a b', null, 'c' gives 'a+b', an empty field and 'c' with
   * separators between them.
   */
  public static String encodeFields(String... fields)
  {
    final String SEP = " \n ";

    try
    {
      StringBuilder income = new StringBuilder();

      for (String field : fields)
      {
        if (income.length() > 0)
          income.append(SEP);

        if (field == null) field = "";
        income.append(URLEncoder.encode(field, "UTF-8"));
      }

      return income.toString();
    }
    catch (UnsupportedEncodingException error)
    {
      // If encoding fails, the first field is returned raw.
      error.printStackTrace();
    }

    return fields[0];
  }

  public static String decodeField(String item, int index)
  {
    final String SEP = " \n ";

    try
    {
      // String.split drops trailing empty parts, so an empty last field reads back as null rather
      // than empty text. A negative index or one past the end also gives null.
      String[] parts = item.split(SEP);

      if (index >= 0 && parts.length > index)
        return URLDecoder.decode(parts[index], "UTF-8");
    }
    catch (UnsupportedEncodingException error)
    {
      error.printStackTrace();
    }

    return null;
  }

  public static String decodeFirst(String item)
  {
    // Falls back to the raw item when decodeField gives null, as for a string that is only the
    // separator.
    String extracted = decodeField(item, 0);

    return extracted != null ? extracted : item;
  }

  static void rebuildIfStale(Context context, DictionaryProduct productName, DictionarySet dictSet, String
    tableName)
  {
    Dictionary dictionary = dictSet.getMainDictionary();

    // Keys are set per table and product, e.g. ouf_history_<code> holds the dictionary key, and
    // the _s and _a suffixes hold the full or demo state and the app version.
    String tableKey   = "ouf_" + tableName + "_" + productName.code;
    String buildKey   = tableKey + "_" + "s";
    String versionKey = tableKey + "_" + "a";

    String dictKey    = dictionary.getDictionaryKey();
    String demoKey    = productName.isAvailable() ? "full" : "demo";

    String versionName= AppHelper.getCurrentVersionName();

		Context appContext = LaunchApplication.getContext();

    SharedPreferences preferences =
						PreferencesHelper.getPreferences(appContext, defaultSection);

    // A missing stored value never equals the current one, so the first run for a table always
    // refreshes.
    if (!dictKey.equals(preferences.getString(tableKey, null)) ||
        !demoKey.equals(preferences.getString(buildKey, null)) ||
         !versionName.equals(preferences.getString(versionKey, null)))
    {
      try
      {
        // A PlainItemTable is opened just for this refresh and closed after it.
        new PlainItemTable(context, productName, tableName).open().refreshItems(dictionary).close();

				// The new markers are saved only after the refresh returns, so a refresh that
				// throws is tried again on the next call.
				preferences.edit()
					.putString(tableKey  , dictKey     )
					.putString(buildKey  , demoKey     )
					.putString(versionKey, versionName )
					.apply();
      }
      finally
      {
        // The dictionary's selected list is cleared whether or not the refresh succeeded.
        dictionary.clearSelectedList();
      }
    }
  }
}
