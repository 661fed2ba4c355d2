/*
 * Receives each result forEachInRange reads, one call per row.
 */
package com.evrivo.core.storage;

import ru.dorvavik.container.spell_game.SpellResult;

public interface SpellResultListener
{
  void onResult(SpellResult spellResult);
}
