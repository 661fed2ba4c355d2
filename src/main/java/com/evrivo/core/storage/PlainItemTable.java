/*
 * A concrete ItemTable with the empty trim, which rebuildIfStale opens for any table by name.
 */
package com.evrivo.core.storage;

import android.content.Context;

import ru.dorvavik.container.DictionaryProduct;

final class PlainItemTable extends ItemTable
{
  PlainItemTable(final Context context,
                 final DictionaryProduct productId,
                 final String tableName)
  {
    super(context, productId, tableName);
  }
}
