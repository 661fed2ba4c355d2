/*
 * The table is filled once at class load; a slot left at 0 matches no case in query, which then
 * applies no ordering.
 */
package com.evrivo.core.storage;

// Maps each sort order to its case in SpellStatisticsTable.query
final class SortOrderMap
{
  static final int[] cases = new int[SortOrder.values().length];

  static
  {
    try
    {
      cases[SortOrder.WORD - 1] = 1;
    }
    catch (NoSuchFieldError error)
    { }

    try
    {
      cases[SortOrder.SCORE - 1] = 2;
    }
    catch (NoSuchFieldError error)
    { }

    try
    {
      cases[SortOrder.ID - 1] = 3;
    }
    catch (NoSuchFieldError error)
    { }
  }
}
