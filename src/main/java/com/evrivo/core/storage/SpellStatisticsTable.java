/*
 * Keeps per-word spelling counts in the spell_statistics table of a product's item database. open
 * must succeed before any other call, and it returns null when the database cannot be opened.
 * recordAnswer reads a word's counts, adds one answer and writes the row back with a score.
 * forEachInRange and query read rows, and cursors from query watch contentUri, which recordAnswer
 * notifies.
 */
package com.evrivo.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.evrivo.core.Language;
import com.evrivo.core.WordItem;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.spell_game.SpellResult;

public final class SpellStatisticsTable
{
  private static final class Fields
  {
    public static final String Language     = "language";
    public static final String Word         = "word";
    public static final String Id           = "id";
    public static final String CountCorrect = "countcorrect";
    public static final String CountWrong   = "countwrong";
    public static final String Score        = "score";
  }

  SQLiteDatabase db;
  Context context;
  ItemDatabaseHelper helper;
  public final Uri contentUri;

  private void notifyChanged()
  {
    context.getContentResolver().notifyChange(contentUri, null);
  }

  public SpellStatisticsTable(final Context context, final DictionaryProduct productName)
  {
    this.context = context;

    this.contentUri = Uri.parse(
            "content://" +
                    this.context.getPackageName()  +
                    "/" +
                    "spell_statistics" +
                    "/" +
                    productName.code
    );

    helper = new ItemDatabaseHelper(this.context, productName);
  }

  public final void forEachInRange(
          final SpellResultListener spellResultListener,
          int firstWordId,
          int lastWordId
  )
  {
    String where;

    // A negative bound leaves that side open, e.g. (10, -1) gives id>=10 and (-1, -1) selects
    // every row.
    if (firstWordId >= 0 && lastWordId >= 0)
      where =
          Fields.Id + ">=" + firstWordId + " AND " +
          Fields.Id + "<=" + lastWordId;
    else
    if (firstWordId >= 0)
      where =
          Fields.Id + ">=" + firstWordId;
    else
    if (lastWordId >= 0)
      where =
          Fields.Id + "<=" + lastWordId;
    else
      where = null;

    // Rows arrive in ascending id order, and the cursor is closed even if the listener throws.
    Cursor spellStatCursor =
          query(where, SortOrder.ID);

    try
    {
      if (spellStatCursor.moveToFirst())
        do
        {
          spellResultListener
            .onResult(readResult(spellStatCursor));
        }
        while (spellStatCursor.moveToNext());
    }
    finally
    {
      spellStatCursor.close();
    }
  }

  public static SpellResult readResult(Cursor cursor)
  {
    // The score column is not read back.
    return new SpellResult(
            cursor.getInt(cursor.getColumnIndex(Fields.Id)),
            cursor.getString(cursor.getColumnIndex(Fields.Word)),
            cursor.getInt(cursor.getColumnIndex(Fields.CountCorrect)),
            cursor.getInt(cursor.getColumnIndex(Fields.CountWrong)));
  }

  public final void clear()
  {
    // Deletes rows of every language and sends no change notification.
    db.delete("spell_statistics", null, null);
  }

  public final int countRows(String language)
  {
    int count = 0;

    // A null or empty language gives 0 without a query; otherwise the code is first passed through
    // Language.forCode.
    if (!TextUtils.isEmpty(language))
    {
      Cursor watchdog =
          db.rawQuery(
              String.format("SELECT COUNT(*) FROM %s WHERE %s=\"%s\";",
                  "spell_statistics",
                  Fields.Language,
                  Language.forCode(language).code), null);

      if (watchdog.moveToFirst())
        count = watchdog.getInt(0);

      watchdog.close();
    }
    return count;
  }

  public final Cursor query(String where, int sortOrderId)
  {
    String sort = null;

    // An id of 0 means unsorted. Other ids go through SortOrderMap, and an id it maps to no case
    // also leaves the rows unsorted.
    if (sortOrderId != 0)
    {
      switch (SortOrderMap.cases[sortOrderId - 1])
      {
        case 1: sort = "word COLLATE NOCASE ASC"; break;
        case 2: sort = "score ASC"              ; break;
        case 3: sort = "id ASC"                 ; break;
      }
    }

    Cursor cursor =
            db.query(
                    "spell_statistics", null,
                    where,
                    null, null, null,
                    sort
            );

    cursor.setNotificationUri(context.getContentResolver(), contentUri);
    return cursor;
  }

  private static ContentValues buildValues
          (WordItem wordItem, int correctCount, int wrongCount)
  {
    ContentValues values =
        new ContentValues();
    
    values.put(Fields.Language,
      wordItem.getMeta().getFirst().code);
    values.put(Fields.Word,
      wordItem.getText());
    values.put(Fields.Id,
      wordItem.getVariant());
    values.put(Fields.CountCorrect,
      correctCount);
    values.put(Fields.CountWrong,
      wrongCount);
    // Score is the percentage of correct answers rounded down, e.g. 2 correct and 1 wrong gives
    // 200 / 3 = 66. Counts written here are never negative and each call adds one answer, so the
    // divisor is at least 1.
    values.put(Fields.Score, correctCount * 100 / (correctCount + wrongCount));

    return values;
  }

  public final boolean recordAnswer(WordItem wordItem, boolean isCorrectAnswer)
  {
    boolean result = true;

    Cursor cursor = null;
    // Language and word form the table's unique key, so at most one row matches.
    String where = Fields.Language + "=" + DatabaseUtils.sqlEscapeString(wordItem.getMeta().getFirst().code) + " AND " +
            Fields.Word + "=" + DatabaseUtils.sqlEscapeString(wordItem.getText());

    try
    {
      cursor = query(where, SortOrder.WORD);

      if (cursor.moveToFirst())
      {
        int correctCount = cursor.getInt(cursor.getColumnIndex(Fields.CountCorrect));
        int wrongCount;

        wrongCount = cursor.getInt(cursor.getColumnIndex(Fields.CountWrong ));

        cursor.close();

        if (isCorrectAnswer)
          correctCount++;
        else
          wrongCount++;

        ContentValues valuesForAction =
                buildValues(wordItem, correctCount, wrongCount);

        // REPLACE swaps the old row for the new counts under the language and word key, and id is
        // refreshed from the item's variant. Success means a positive row id.
        result = db.insertWithOnConflict(
                "spell_statistics",
                null,
                valuesForAction,
                SQLiteDatabase.CONFLICT_REPLACE) > 0;

        notifyChanged();
      }
      else
      {
        // A new word starts at 1 correct or 1 wrong, so its score is 100 or 0. ABORT is the
        // conflict rule here, and success means the insert did not return -1.
        result = db.insertWithOnConflict(
            "spell_statistics",
            null,

            buildValues(
              wordItem,
              isCorrectAnswer ? 1 : 0,
              isCorrectAnswer ? 0 : 1

            ), SQLiteDatabase.CONFLICT_ABORT) != -1L;

        notifyChanged();
      }
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    
    return result;
  }

  public final SpellStatisticsTable open()
  {
    if (db != null)
      close();

    try
    {
      db = helper.getWritableDatabase();
    }
    catch (SQLiteException sqlError)
    {
      // A database that cannot be opened yields null rather than an exception, so callers must
      // check the result before chaining.
      return null;
    }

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
}
