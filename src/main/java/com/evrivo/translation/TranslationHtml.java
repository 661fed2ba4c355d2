/*
 * Builds an HTML page with inline CSS that lists a word's inflected forms grouped by variant, and
 * separately tests whether a word has forms to list. toHtml picks the title word, gathers distinct
 * variants from the item's morphology entries, looks up forms for each, sets maxColumns and calls
 * buildPage. buildPage writes one appendEntry block per variant. maxColumns is the shared state:
 * it must be set before buildPage, since every full-width row takes its colspan from it.
 */
package com.evrivo.translation;

import android.util.Pair;

import com.evrivo.core.AppUtils;
import com.evrivo.core.CoreSettings;
import com.evrivo.core.Dictionary;
import com.evrivo.core.Language;
import com.evrivo.core.LookupEngine;
import com.evrivo.core.WordItem;
import com.evrivo.morphology.MorphoEntry;
import com.evrivo.morphology.MorphoForm;
import com.evrivo.morphology.MorphoForm.MorphoFormItem;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.wrappers.morphology.FormLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Builds the HTML page listing the inflected forms of a word.
 */
public final class TranslationHtml {
  /**
   * Widest form row seen: 2 or 3 after toHtml runs, and 0 before. It is only raised with Math.max
   * and never reset, so a reused instance keeps earlier maxima.
   */
  private int maxColumns;
  /**
   * Styles
   */
  private String buildStyles() {
      // Every size below is this scale times a factor, rounded up with Math.ceil and written as a
      // CSS percentage; with a scale of 113, size1 is ceil(90.4) = 91 and size7 is ceil(135.6) =
      // 136.
      final double zf = (double) CoreSettings.getFontScale();
      final int size1 = (int)Math.ceil(0.8 * zf);
      final int size2 = (int)Math.ceil(0.85 * zf);
      final int size3 = (int)Math.ceil(0.90 * zf);
      final int size4 = (int)Math.ceil(0.95 * zf);
      final int size5 = (int)Math.ceil(1.0 * zf);
      final int size6 = (int)Math.ceil(1.05 * zf);
      final int size7 = (int)Math.ceil(1.20 * zf);

      StringBuilder builder = new StringBuilder();
      // Loads DejaVu Sans from the app assets folder; the headword and column classes below refer
      // to it by this family name.
      builder.append("@font-face {");
      builder.append("\tfont-family: 'DejaVu Sans';");
      builder.append("\tsrc: url('file:///android_asset/fonts/"+ "DejaVuSans.ttf');");
      builder.append("\tfont-weight: normal;");
      builder.append("\tfont-style: normal;");
      builder.append("\tfont-variant: normal;");
      builder.append("}");
      builder.append("body {").append(
                    " margin:0;" +
                    " padding:0;" +
                    " background-color:transparent;" +

                    " font-size:12pt;" +
                    " font-family:'DejaVu Sans', Droid, sanserif, sans;" + " }");

      builder.append(".title {").append(
                    "  border-top: 1px solid #e8e8e8; border-bottom: 1px solid #e8e8e8; " +
                    "  max-width: 100%;" +
                    "  padding: 6px 10px 6px 10px;" +
                    "  font: bold 12pt Droid, sanserif, sans;" +
                    "  text-align: center;" +
                    "  clear: both;" +
                    "  background: #f2f2f2;}");

      builder.append(".headword {").append(
                    " font-family: 'DejaVu Sans';" +
                    " font-weight: bold;" +
                    " font-size: " + size7 + "%;" +
                    " color: #3d3d3d;}");

      builder.append(".headword.part {").append(
                    " font-family: 'DejaVu Sans';" +
                    " font-weight: bold;" +
                    " padding-top:6px;" +
                    " font-size: " + size3 + "%;" +
                    " color:#5b5b5b;}");

      // Form-group headers use the publisher's text alignment, as do the item cells written in
      // appendEntry.
      builder.append(".text.part.form {").append(
                    " padding:4px 10px 4px 10px;" +
                    "\ttext-align: " + PublisherProfile.getInstance().getTextAlignment() + ";" +
                    " font-family: 'DejaVu Sans';" +
                    " font-size: " + size2 + "%;" +
                    " color: #7b7b7b;" +
                    "}");

      // column1 holds the label, column2 the qualifier and column3 the form itself, matching the
      // spans appendEntry writes.
      builder.append(".column1 {").append(
                     " display:inline-block;" +
                     " font-family: 'DejaVu Sans';" +
                     " font-size: " + size1 + "%;" +
                     " padding-top:3px; padding-bottom:3px;" +
                     " padding-left:4px; padding-right:2px;" +
                     " margin-left:6px;" +
                     " word-wrap:break-word;" +
                     " color: #4f4f4f;" +
                    "}");

      builder.append(".column2 {").append(
                     " display:inline-block;" +
                     " font-family: 'DejaVu Sans';" +
                     " font-size: " + size2 + "%;" +
                     " padding-top:3px; padding-bottom:3px;" +
                     " padding-left:3px; padding-right:2px;" +
                     " word-wrap:break-word;" +
                     " color: #070707;" +
                    "}");

      builder.append(".column3 {").append(
                     " display:inline-block;" +
                     " font-family: 'DejaVu Sans';" +
                     " font-weight: bold;" +
                     " font-size: " + size2 + "%;" +
                     " padding-top:3px; padding-bottom:3px;" +
                     " padding-left:3px; padding-right:4px;" +
                     " margin-right:3px;" +
                     " word-wrap:break-word;" +
                     " color: #3f3f3f;" +
                    "}");

      builder.append(".red").append(" { color:red; }");
      // Separator height is a tenth of size5 truncated to whole pixels, so size5 = 113 gives 11px.
      builder.append(".sep").append(" { height:"+(int)(size5 * 0.1) + "px; }");
      builder.append(".part_sep").append(" { background:#dfdfdf; height:1px; }");

      return builder.toString();
  }

  /**
   * Build page.
   *
   * @param keyword headword shown in each title
   * @param parsingFormsList variants paired with their forms
   * @return the HTML page
   */
  private String buildPage(String keyword,
                           LinkedList < Pair < String, ArrayList < MorphoForm > > >
          parsingFormsList) {
    StringBuilder builder = new StringBuilder();

    builder.append("<html>");
    builder.append("<head>");
    builder.append(
            "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>");

    builder.append(
            "<meta name='viewport' content='initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0'>");

    builder.append("<style type='text/css'>");
    builder.append(buildStyles());
    builder.append("</style>");

    builder.append("</head>");
    builder.append("<body>");

    builder.append("<table border='0' cellpadding='0' cellspacing='0' style='width:100%;'>");

    int n = parsingFormsList.size();
    for (int i = 0; i < n; i++) {
      appendEntry(builder, keyword, parsingFormsList.get(i).first, parsingFormsList.get(i).second);

      // A sep row goes only between entries, so three variants give two separator rows and a
      // single variant gives none.
      if (i < n - 1) {
        builder.append("<tr><td colspan='" + maxColumns + "'>");
        builder.append("<div class='sep'></div>");
        builder.append("</td></tr>");
      }
    }

    builder.append("</table>");

    builder.append("</body>");
    builder.append("</html>");

    return builder.toString();
  }


  /**
   * Newlines become line breaks, and the two marks rejected by isPrintable are dropped. Printable
   * ASCII passes as is except '<', '=', '>' and '~'. Those, control characters and all non-ASCII
   * characters are written as "&#" plus the decimal code and ";", so '<' gives "&#60;".
   */
  private static void appendEscaped(StringBuilder builder, String string) {
    for (char ch : string.toCharArray()) {
      if (ch == '\n') {
        builder.append("<br/>");
      } else if (isPrintable(ch)) {
        // 'a' is copied as is, while 'é' (code 233) falls outside both ranges and becomes
        // "&#233;".
        if (ch >= 0x20 && ch < 0x3c || ch > 0x3e && ch <= 0x7d) {
          builder.append(ch);
        } else {
          builder.append("&#" + (int) ch + ";");
        }
      }
    }
  }

  /**
   * Writes one variant: a title row with the headword and variant, then for each form an optional
   * shaded name row and one row per item, with a thin part_sep row between items.
   */
  private void appendEntry(StringBuilder builder, String keyword, String variant,
                           ArrayList < MorphoForm > formItems) {
    builder.append("<tr><td colspan='" + maxColumns + "'>");
    builder.append("<div class='title'>");
    builder.append("<span class='headword'>");
    // Headword, variant and form names escape every kept character as a numeric reference, even
    // plain ASCII, so "go" becomes "&#103;&#111;".
    for (char ch : AppUtils.formatStressMarks(keyword, false).toCharArray()) {
      if (isPrintable(ch)) {
        builder.append("&#" + (int) ch + ";");
      }
    }
    builder.append("</span>");
    builder.append("<br/>");
    builder.append("<span class='headword part'>");
    for (char ch : variant.toCharArray()) {
      if (isPrintable(ch)) {
        builder.append("&#" + (int) ch + ";");
      }
    }
    builder.append("</span>");

    builder.append("</div>");
    builder.append("</td></tr>");

    int columns;

    for (MorphoForm form : formItems) {
      ArrayList < MorphoFormItem > items = form.items;
      // Three columns when the form's first item has a non-empty qualifier, else two; this is
      // decided once per form, so a two-column form writes no qualifier for any item.
      columns = !items.isEmpty() && items.get(0).qualifier.length() != 0 ? 3 : 2;

      if (form.name.length() > 0) {
        builder.append("<tr bgcolor='#e8e8e8'>");
        builder.append("<td colspan='" + maxColumns + "'>");
        builder.append("<div class='text part form'>");
        for (char ch : form.name.toCharArray()) {
          if (isPrintable(ch)) {
            builder.append("&#" + (int) ch + ";");
          }
        }
        builder.append("</div>");
        builder.append("</td>");
        builder.append("</tr>");
      }

      int n = items.size();
      for (int i = 0; i < n; i++) {
        MorphoFormItem item = items.get(i);
        // Items whose qualifier and form are both blank after trimming are skipped, even if they
        // have a label.
        if (item.qualifier.trim().length() == 0 && item.form.trim().length() == 0) {
          continue;
        }

        builder.append("<tr valign='middle' bgcolor='#f8f8f8'>");
        String textAlignment = PublisherProfile.getInstance().getTextAlignment();
        // With maxColumns 3 and a two-column form, the label cell gets colspan 2 and the form cell
        // makes the third; when columns equals maxColumns no colspan is written.
        builder.append("<td " + (columns < maxColumns ? "colspan='" +
                                          (maxColumns - 1) + "' " : "") + "align='" + textAlignment + "'>");
        builder.append("<span class='column1'>");
        appendEscaped(builder, item.label);
        builder.append("</span>");
        builder.append("</td>");
        if (columns > 2) {
          builder.append("<td align='" + textAlignment + "'>");
          builder.append("<span class='column2'>");
          appendEscaped(builder, item.qualifier);
          builder.append("</span>");
          builder.append("</td>");
        }
        builder.append("<td align='" + textAlignment + "'>");
        // The same flag adds the red class, so that form is drawn in red.
        builder.append("<span class='column3" + (item.same ? " red" : "") + "'>");
        appendEscaped(builder, item.form);
        builder.append("</span>");
        builder.append("</td>");
        builder.append("</tr>");
        if (i < n - 1) {
          builder.append("<tr><td colspan='" + maxColumns + "'><div class='part_sep'></div></td></tr>");
        }
      }
    }
  }

  /**
   * Rejects only the two code points tested; every other character, controls included, is kept and
   * written by the callers.
   */
  private static boolean isPrintable(char ch) {
    return ch != '\u032d' && ch != '\u032c';
  }

  public static boolean hasInflections(Dictionary wrapper, WordItem item) {
    LookupEngine lookupEngine = wrapper.getCurrentWrapper();
    // No engine or no source data means nothing to look up, so the answer is false.
    if (lookupEngine == null || !item.hasSource()) {
      return false;
    }

    boolean flag;

    FormLookup lookup = lookupEngine.getFormLookup();

    // The form lookup's language code is packed and mapped to a Language; German, Dutch and
    // Italian always report no inflections, without looking up any forms.
    switch (Language.fromCode(AppUtils.packFourCharCode(lookupEngine.getFormLookup().getLanguage().getCode()))) {
    case German:
    case Dutch:
    case Italian:
      return false;
    default:
      flag = false;
      // Variants are deduplicated across all morphology entries so each is looked up once; set
      // order does not matter, since any hit ends the search.
      HashSet<String> hashSet = new HashSet<String>();
      MorphoEntry entries[] = item.getSource().morphForms;
      for (MorphoEntry morphoEntry : entries) {
        Collections.addAll(hashSet, morphoEntry.variants);
      }

      for (String string : hashSet) {
        ArrayList<MorphoForm> formItems =
                    lookup.getForms(AppUtils.formatStressMarks(item.getText(), false), string);
        if (!formItems.isEmpty()) {
          flag = true;
          break;
        }
      }
    }

    return flag;
  }

  /**
   * Return HTML page.
   *
   * @param item word whose forms are listed
   * @param dictionary dictionary used for the form lookup
   * @return the HTML page
   */
  public final String toHtml(WordItem item, Dictionary dictionary) {
    // The title is the item text if there are several entries or the text matches the first
    // entry's base form, ignoring case. Otherwise it is that base form, so "went" with one entry
    // based on "go" gives "go". morphForms must not be empty, or index 0 throws.
    String lookupText =
           item.getSource().morphForms.length > 1 || item.getText().equalsIgnoreCase(item.getSource().morphForms[0].baseForm) ?
           item.getText() :
           item.getSource().morphForms[0].baseForm;

    // Keeps each variant once in first-seen order, so entries appear on the page in morphology
    // order.
    LinkedList<String> variants = new LinkedList<String>();
    for (MorphoEntry morphoEntry : item.getSource().morphForms) {
      for (String variant : morphoEntry.variants) {
        if (!variants.contains(variant)) {
          variants.add(variant);
        }
      }
    }

    LinkedList<Pair<String, ArrayList<MorphoForm>>> parsingFormsList =
                    new LinkedList<Pair<String, ArrayList<MorphoForm>>>();

    // Forms come from the item's own text, not lookupText, so the title may show a base form while
    // the rows follow the word as given.
    for (String variant : variants) {
      parsingFormsList.add(new Pair<String, ArrayList<MorphoForm>>(variant,
              dictionary.getCurrentWrapper().getFormLookup().getForms(AppUtils.formatStressMarks
              (item.getText(), false), variant)));
    }

    // hack for columns
    int n = parsingFormsList.size();
    // Raises maxColumns to 3 if the first item of any form of any variant has a qualifier, else to
    // 2. With no forms it stays as it was, which is 0 on a new instance.
    for (int i = 0; i < n; ++i) {
      ArrayList<MorphoForm> forms = parsingFormsList.get(i).second;
      for (MorphoForm form : forms) {
        maxColumns = Math.max(maxColumns,
                            !form.items.isEmpty() && form.items.get(0).qualifier.length() !=
                                                                                 0 ? 3 : 2);
      }
    }

    return buildPage(lookupText, parsingFormsList);
  }
}
