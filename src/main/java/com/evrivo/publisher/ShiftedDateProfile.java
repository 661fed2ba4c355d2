/*
 * Adjusts dates, layout and word display for one brand, with several behaviors switched on whether
 * the current product is the premium build. Both free-until texts show the day before dateTo,
 * built from a shifted copy so the caller's calendar is left untouched. Highlighting excludes
 * additional and morphology indices, and the card limit and page size are lower than the base
 * values.
 */
package com.evrivo.publisher;

import android.content.Context;
import android.content.res.Resources;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.WordItem;

import java.util.Calendar;

import ru.dorvavik.container.R;

public final class ShiftedDateProfile extends PublisherProfile {

  /** true only for product code 9105 */
  public static boolean isPremiumBuild() {
    // The literal is compared first so a null product code gives false instead of throwing.
    return "9105".equals( LaunchApplication.getCurrentProduct().code );
  };

  private static Calendar shiftDateBackOneDay(Calendar date) {
    Calendar newDate = (Calendar) date.clone();
    // Calendar.add rolls over month and year, e.g. March 1 becomes February 28, or 29 in a leap
    // year.
    newDate.add( Calendar.DAY_OF_MONTH, -1 );
    return newDate;
  }

  @Override
  public final String getSoftwareInfoText(Context context) {
    return "Softwareinfo";
  }

  /**
   * Highlighted unless the index is an additional or morphology one
   */
  @Override
  public final boolean isHighlighted(DictionarySet dict, int dictIdx) {
    boolean isHighlighted = true;
    if (dict.getAdditionalIndices().contains(dictIdx) ||
        dict.getMorphologyIndices().contains(dictIdx)) {
      isHighlighted = false;
    }

    return isHighlighted;
  }

  @Override
  public final String[] getFreeUntilLines(Resources res, Calendar dateTo) {
    Calendar shiftedDate = shiftDateBackOneDay( dateTo );

    return new String[]{res.getString(
        R.string.free_until,
        shiftedDate.get( Calendar.DAY_OF_MONTH ),
        res.getStringArray( R.array.month )[shiftedDate.get( Calendar.MONTH )])};
  }

  @Override
  public final String getFreeUntilSpecText(Resources res, Calendar dateTo) {
    Calendar shiftedDate = shiftDateBackOneDay( dateTo );

    // Unlike the base method, the month is passed as a number, made one-based by adding 1,
    // followed by the year.
    return res.getString(
        R.string.free_until_spec,
        shiftedDate.get( Calendar.DAY_OF_MONTH ),
        shiftedDate.get( Calendar.MONTH ) + 1,
        shiftedDate.get( Calendar.YEAR ));
  }

  @Override
  public final void onWordShown(WordItem opened) {
    if ((isPremiumBuild()) || "8164".equals( LaunchApplication.getCurrentProduct().code )) {
      String foundWord = opened.getWord();
      String entryWord = opened.getEntryWord();
      // A null on either side leaves the item untouched. Each call swaps again, so showing the
      // same item twice restores its original order.
      if(foundWord == null || entryWord == null) {
        return;
      }

      opened.setWord(entryWord);
      opened.setEntryWord(foundWord);
    }
  }

  @Override
  public final Boolean isTrialOnly() { return isPremiumBuild(); }

  @Override
  public final boolean isTableLayout() {
    return isPremiumBuild();
  }

  @Override
  public final int getLogoRes() {
    int logo = 0;
    if(isPremiumBuild()) {
      // getIdentifier returns 0 when the drawable is missing, which, like a non-premium build,
      // falls back to the base logo.
      logo = LaunchApplication.getInstance().getResources().getIdentifier(
          "logo_duden_morphomagics",
          "drawable",
          LaunchApplication.getInstance().getPackageName() );
    }

    if(logo == 0) return super.getLogoRes();
    else return logo;
  }

  @Override
  public final int getCardLimit() {
      return 105;
  }

  @Override
  public final int getPageSize() {
    return 20;
  }

  @Override
  public final boolean showsFullArticle() {
    return !isPremiumBuild();
  }
}
