/*
 * Holds one history or favorites row as ItemTable.readEntry builds it. The constructor takes the
 * stored columns, and chained setters attach three texts derived from the stored word. Several
 * getters return the same field under a second name, as explained below.
 */
package com.evrivo.core.storage;

public final class ItemEntry
{
  private int    list;
  private String word;
  private String language;
  private String path;
  private String transcription;
  private String translation;
  private String extra;
  private long   time;
  private byte[] engine;
  private Integer wordId;
  /**
   * Kept as text, because ItemTable pastes it into '_id=' clauses to delete or update this row.
   */
  public   final String rowId;

  public ItemEntry(final String rowId,
                   final String language,
                   final String word,
                   final String path,
                   final long time,
                   final int list,
                   final Integer wordId,
                   final byte[] engine)
  {
    this.rowId    = rowId;
    this.language = language;
    this.word     = word;
    this.path     = path;
    this.time     = time;
    this.list     = list;
    this.wordId   = wordId;
    this.engine   = engine;
  }

  /**
   * These three setters return this so readEntry can chain them onto the constructor.
   */
  public final ItemEntry setTranscription(String value)
  {
    this.transcription = value;
    return this;
  }

  public final ItemEntry setTranslation(String value)
  {
    this.translation = value;
    return this;
  }

  public final ItemEntry setExtra(String value)
  {
    this.extra = value;
    return this;
  }

  public final void setList(int value)
  {
    this.list = value;
  }

  /**
   * After this call, getLanguage and getLanguageCode return null.
   */
  public final void clearLanguage()
  {
    language = null;
  }

  public final String getLanguage()
  {
    return language;
  }

  public final String getWord()
  {
    return word;
  }

  public final int getList()
  {
    return list;
  }

  public final Integer getWordId()
  {
    return wordId;
  }

  public final byte[] getEngine()
  {
      return engine;
  }

  public final String getTranscription()
  {
    return transcription;
  }

  public final String getTranslation()
  {
    return translation;
  }

  public final String getExtra()
  {
    return extra;
  }

  // Names the dictionary lookup uses: the stored fields are text, headword, meaning (see
  // ItemTable.readEntry), the source text is the secondary name.
  public final String getText()
  {
    return word;
  }

  public final String getHeadword()
  {
    return translation;
  }

  public final String getMeaning()
  {
    return extra;
  }

  public final String getSourceText()
  {
    return transcription;
  }

  public final String getLanguageCode()
  {
    return language;
  }

  public final int getListId()
  {
    return list;
  }

  public final int getLinkType()
  {
    // A NULL id column becomes -1, e.g. null gives -1 and 7 gives 7.
    return wordId == null ? -1 : wordId;
  }
}
