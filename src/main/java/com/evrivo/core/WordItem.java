/*
 * Holds one entry of a word list as a mutable, serializable record. It carries the entry's text
 * and alternate forms, where the entry sits in a list (offset, sort index, variant, page pair),
 * lookup state flags, and the data that dictionary lookup and article rendering attach. Some
 * setters call checkWritable, so after lock() those writes throw IllegalArgumentException while
 * other fields stay writable. clone() and copy() give a shallow WordItem copy that starts
 * unlocked, active and with no source. equals compares list position, variant, page pair and text
 * forms, and hashCode uses text, variant and meta only.
 */
package com.evrivo.core;

import android.text.TextUtils;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedList;

public class WordItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The result's class is TextWordItem, not WordItem itself, so the getClass test in equals
     * keeps it from ever equalling a plain WordItem, even one with the same fields.
     */
    public static TextWordItem createTextItem(String text) {
        return new TextWordItem(text);
    }

    private SelectionState source;
    private PagePair meta;

    /**
     * Also read and written as the list id (getListId, setListId, setListIndex) and as the real
     * list index; for REGULAR_SEARCH items equals compares it in place of sortIndex.
     */
    private int offset;
    private int sortIndex;
    /**
     * Decides which of offset and sortIndex equals treats as the item's position; the list type
     * itself is never compared.
     */
    private JNIEngine.eWordListType listType;
    private String text;
    private boolean reversed;
    /**
     * Also written as the real global index by setRealGlobalIndex; equals and hashCode both
     * include it.
     */
    private int variant;

    private LinkedList results;
    private String hint;
    private String pronunciation;
    public boolean exact;
    public boolean partial;

    private int position = -1;

    /**
     * Starts at -1 and is also returned by getSoundId, so an item whose rank was never set reports
     * a sound id of -1.
     */
    private int rank = -1;
    /**
     * Doubles as the index and id returned by getIndex and getId and written by setIndex; both
     * setCount and setIndex check the lock.
     */
    private int count;
    private boolean visible = false;
    private String snippet;

    public final String getSnippet() {
        return snippet;
    }

    public final WordItem setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public final boolean hasSource() {
        return source != null;
    }

    /**
     * ready, resolved and loaded are cleared together by resetState; of the three, only loaded is
     * set through a lock-checked method (load).
     */
    private boolean ready;

    private boolean resolved;
    public boolean highlighted;
    public boolean selected;
    /**
     * Starts true and only deactivate() clears it; the copy constructor does not carry it, so a
     * clone of an inactive item is active again.
     */
    private boolean active = true;
    /**
     * Fixed in the constructor and carried over by clone(); afterwards clearDictionaryMode() can
     * only turn it off.
     */
    private boolean dictionaryMode;

    /**
     * With no current product the item starts in dictionary mode; otherwise it does only when
     * DictionaryKind.fromContainer reports DICTIONARY for that product.
     */
    public WordItem() {
        boolean dict = true;
        if (LaunchApplication.getCurrentProduct() != null) {
            DictionaryKind kind = DictionaryKind.fromContainer(LaunchApplication.getCurrentProduct());
            dict = DictionaryKind.DICTIONARY == kind;
        }
        dictionaryMode = dict;
    }

    // Copies everything except the source, the lock and the active flag
    private WordItem(WordItem item) {
        this.position = item.position;
        this.text = item.text;
        this.reversed = item.reversed;
        this.rank = item.rank;
        this.count = item.count;
        this.listType = item.listType;
        this.sortIndex = item.sortIndex;
        this.visible = item.visible;
        this.snippet = item.snippet;
        // Object fields such as meta, results, tags, blob and path are assigned, not duplicated,
        // so the copy and the original share those objects and a change to a shared list shows in
        // both.
        this.meta = item.meta;
        this.results = item.results;
        this.hint = item.hint;
        this.loaded = item.loaded;
        this.ready = item.ready;
        this.dictionaryMode = item.dictionaryMode;
        this.variant = item.variant;
        this.offset = item.offset;
        this.marked = item.marked;
        this.tagged = item.tagged;
        this.resolved = item.resolved;
        this.headword = item.headword;
        this.baseForm = item.baseForm;
        this.pronunciation = item.pronunciation;
        this.fullText = item.fullText;
        this.label = item.label;
        this.tags = item.tags;
        this.note = item.note;
        this.bookmarked = item.bookmarked;
        this.inflected = item.inflected;
        this.phrase = item.phrase;
        this.score = item.score;
        this.comment = item.comment;
        this.partial = item.partial;
        this.exact = item.exact;
        this.highlighted = item.highlighted;
        this.selected = item.selected;
        this.blob = item.blob;
        this.html = item.html;
        this.dictionaryId = item.dictionaryId;
        this.dictionaryKey = item.dictionaryKey;
        this.meaning = item.meaning;
        this.entryWord = item.entryWord;
        this.external = item.external;
        this.cardIndex = item.cardIndex;
        this.article = item.article;
        this.altText = item.altText;
        this.displayText = item.displayText;
        this.sortText = item.sortText;
        this.languageCode = item.languageCode;
        this.pictureIndex = item.pictureIndex;
        this.valid = item.valid;
        this.path = item.path;
        this.pathText = item.pathText;
        this.hideBlocks = item.hideBlocks;
        this.blocksExpanded = item.blocksExpanded;
        this.anchor = item.anchor;
    }


    private boolean loaded;

    public final String getText() {
        return text;
    }

    /**
     * Throws IllegalArgumentException once lock() has run; setWord reaches the same check through
     * here.
     */
    public final WordItem setText(String text) {
        checkWritable();
        this.text = text;
        return this;
    }

    public final void setPosition(int position) {
        checkWritable();
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }

    public final void setSortIndex(int sortIndex) {
        checkWritable();
        this.sortIndex = sortIndex;
    }

    public final int getSortIndex() {
        return sortIndex;
    }

    public final PagePair getMeta() {
        return meta;
    }

    public final void setMeta(PagePair meta) {
        checkWritable();
        this.meta = meta;
    }

    /**
     * Transient, so it reads false again after deserialization and a locked item comes back
     * writable; the copy constructor leaves it false too.
     */
    private transient boolean locked;
    private String label;


    /**
     * Called directly by setText, setPosition, setSortIndex, setMeta, setListType, setSource,
     * setVariant, setCount, setVisible, setOffset and load, and through them by setWord, setIndex,
     * setLanguagePair, setRealListIndex and setRealGlobalIndex. The remaining setters write even
     * on a locked item; setListId and setListIndex change offset directly and so skip this check.
     */
    private void checkWritable() {
        if (locked) {
            throw new IllegalArgumentException();
        }
    }

    public final void setListType(JNIEngine.eWordListType listType) {
        checkWritable();
        this.listType = listType;
    }

    public final LinkedList getResults() {
        return results;
    }

    public final WordItem setResults(LinkedList results) {
        this.results = results;
        return this;
    }

    public final boolean isReversed() {
        return reversed;
    }

    public final WordItem setReversed(boolean reversed) {
        this.reversed = reversed;
        return this;
    }

    public final void setSource(SelectionState state) {
        checkWritable();
        this.source = state;
    }

    public final SelectionState getSource() {
        return source;
    }

    public final JNIEngine.eWordListType getListType() {
        return listType;
    }

    public final void setVariant(int variant) {
        checkWritable();
        this.variant = variant;
    }

    public final int getVariant() {
        return variant;
    }

    private boolean tagged;

    public final void setTagged(boolean tagged) {
        this.tagged = tagged;
    }

    public final boolean getTagged() {
        return tagged;
    }

    private String headword;

    public final String getHeadword() {
        return headword;
    }

    public final void setHeadword(String headword) {
        this.headword = headword;
    }

    private String fullText;

    public final String getFullText() {
        return fullText;
    }

    public final void setFullText(String fullText) {
        this.fullText = fullText;
    }

    private String baseForm;

    public final void setBaseForm(String baseForm) {
        this.baseForm = baseForm;
    }

    public final String getBaseForm() {
        return baseForm;
    }

    public final void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public final String getPronunciation() {
        return pronunciation;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final boolean isExact() {
        return exact;
    }

    public final void setExact(boolean exact) {
        this.exact = exact;
    }

    private boolean marked;

    public final boolean isMarked() {
        return marked;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void mark() {
        marked = true;
    }

    public final HashSet getTags() {
        return tags;
    }

    /**
     * True for a non-null tags set even when it is empty, or for a snippet that is neither null
     * nor empty.
     */
    public final boolean hasContent() {
        return tags != null
                || !TextUtils.isEmpty(snippet);
    }

    private HashSet tags;

    public final void setTags(HashSet tags) {
        this.tags = tags;
    }

    private String html;

    public final String getHtml() {
        return html;
    }

    public final void setHtml(String htmlContent) {
        this.html = htmlContent;
    }

    private String note;

    public final void setNote(String note) {
        this.note = note;
    }

    private boolean bookmarked;

    public final boolean isBookmarked() {
        return bookmarked;
    }

    public final void bookmark() {
        bookmarked = true;
    }

    private boolean inflected;

    public final void setInflected(boolean inflected) {
        this.inflected = inflected;
    }

    public final boolean isInflected() {
        return inflected;
    }

    private boolean phrase;

    public final boolean isPhrase() {
        return phrase;
    }

    public final void markPhrase() {
        this.phrase = true;
    }

    private int score;
    private String comment;

    public final int getScore() {
        return score;
    }

    public final WordItem setScore(int score) {
        this.score = score;
        return this;
    }

    public final String getComment() {
        return comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    private byte[] blob;

    public final byte[] getBlob() {
        return blob;
    }

    public final void setBlob(byte[] blob) {
        this.blob = blob;
    }

    public final int getOffset() {
        return offset;
    }

    public final WordItem setCount(int count) {
        checkWritable();
        this.count = count;
        return this;
    }

    public final void setVisible(boolean visible) {
        checkWritable();
        this.visible = visible;
    }

    public final void setOffset(int offset) {
        checkWritable();
        this.offset = offset;
    }

    /**
     * Always builds a plain WordItem, even from a TextWordItem, so such a copy fails the class
     * test in equals against its original. The copy starts unlocked, so its guarded setters accept
     * writes even when the original is locked.
     */
    public final WordItem clone() {
        return new WordItem(this);
    }

    public final void lock() {
        locked = true;
    }

    public final boolean isLocked() {
        return locked;
    }

    /**
     * A null list and an empty list both count as having no results.
     */
    public final boolean hasResults() {
        return results != null
                && !results.isEmpty();
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Checks the lock, whereas resetState clears loaded without checking it.
     */
    public final void load() {
        checkWritable();
        this.loaded = true;
    }

    public final WordItem clearDictionaryMode() {
        this.dictionaryMode = false;
        return this;
    }

    public final boolean isDictionaryMode() {
        return dictionaryMode;
    }

    public final boolean isResolved() {
        return resolved;
    }

    public final void deactivate() {
        active = false;
    }

    public final void resolve() {
        resolved = true;
    }

    public final int getRank() {
        return rank;
    }

    public final int getCount() {
        return count;
    }

    public final String getHint() {
        return hint;
    }

    public final WordItem setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * Exchanges text and baseForm only when baseForm is non-empty, so a second call restores the
     * first state; e.g. text "went" with baseForm "go" becomes text "go" with baseForm "went". It
     * does not call checkWritable, so it also changes a locked item's text.
     */
    public final synchronized void swapText() {
        if (!TextUtils.isEmpty(baseForm)) {
            String mainText = this.text;
            this.text = baseForm;
            this.baseForm = mainText;
        }
    }

    public final boolean isActive() {
        return active;
    }

    // Names the callers use for the members above.
    public static WordItem createSpecial(String text) { return createTextItem(text); }

    public static WordItem searchQuery(String text) { return createTextItem(text); }

    public final WordItem copy() { return clone(); }

    public final boolean isReady() { return ready; }

    public final void setReady(boolean ready) { this.ready = ready; }

    public final void setSelected(boolean selected) { this.selected = selected; }

    public final void setChecked(boolean checked) { this.selected = checked; }

    public final void clearHighlight() { highlighted = false; }

    public final void clearMarks() { marked = false; }

    /** Clears what a lookup found out about the entry, so it is looked up again. */
    public final void resetState() {
        // Does not call checkWritable, so it also clears these flags on a locked item.
        ready = false;
        resolved = false;
        loaded = false;
    }

    public final String getWord() { return text; }

    public final WordItem setWord(String word) { return setText(word); }

    /** The entry's index in its list (the count); -1: look it up by text. */
    public final int getIndex() { return count; }

    public final int getId() { return count; }

    public final WordItem setIndex(int index) { return setCount(index); }

    public final PagePair getWordPair() { return meta; }

    public final void setLanguagePair(PagePair pair) { setMeta(pair); }

    public final void setData(byte[] data) { setBlob(data); }

    public final void setNoteText(String note) { setNote(note); }

    public final int getSoundId() { return rank; }

    public final String getSoundFile() { return pronunciation; }

    /**
     * False whenever text is null, even if headword is null too; otherwise a case-sensitive string
     * comparison.
     */
    public final boolean isHeadword() { return text != null && text.equals(headword); }

    public final String getSubtitle() { return meaning; }

    // What the dictionary engine reports about the entry (see Dictionary.buildWordItem).
    private int dictionaryId;
    private String dictionaryKey;
    /**
     * Starts at -1, as pictureIndex does.
     */
    private int cardIndex = -1;
    private boolean article;
    private String altText;
    private String displayText;
    private String sortText;
    private String meaning;
    private String languageCode;
    private int pictureIndex = -1;
    private boolean valid;
    private LinkedList path;
    private String pathText;
    private String entryWord;
    public boolean external;

    // The list is the item's offset, which openWord selects
    public final int getListId() { return offset; }

    /**
     * Writes offset without checkWritable, so unlike setOffset and setRealListIndex it also works
     * on a locked item.
     */
    public final WordItem setListId(int listId) { this.offset = listId; return this; }

    public final void setListIndex(int listIndex) { this.offset = listIndex; }

    public final int getDictionaryId() { return dictionaryId; }

    /**
     * Returns dictionaryId, the same value as getDictionaryId.
     */
    public final int getType() { return dictionaryId; }

    public final void setDictionaryId(int dictionaryId) { this.dictionaryId = dictionaryId; }

    public final String getDictionaryKey() { return dictionaryKey; }

    public final void setDictionaryKey(String dictionaryKey) { this.dictionaryKey = dictionaryKey; }

    // The list and position that hold the entry's article, which openWord reads as offset and variant.
    public final void setRealListIndex(int realListIndex) { setOffset(realListIndex); }

    /**
     * Like setRealListIndex, goes through a lock-checked setter, so it throws
     * IllegalArgumentException on a locked item.
     */
    public final void setRealGlobalIndex(int realGlobalIndex) { setVariant(realGlobalIndex); }

    public final void setCardIndex(int cardIndex) { this.cardIndex = cardIndex; }

    public final void setArticle(boolean article) { this.article = article; }

    public final void setAltText(String altText) { this.altText = altText; }

    public final void setDisplayText(String displayText) { this.displayText = displayText; }

    public final void setSortText(String sortText) { this.sortText = sortText; }

    public final void setMeaning(String meaning) { this.meaning = meaning; }

    public final void setLanguageCode(String languageCode) { this.languageCode = languageCode; }

    public final void setPictureIndex(int pictureIndex) { this.pictureIndex = pictureIndex; }

    public final void setValid(boolean valid) { this.valid = valid; }

    public final WordItem setPath(LinkedList path) { this.path = path; return this; }

    public final void setPathText(String pathText) { this.pathText = pathText; }

    public final String getEntryWord() { return entryWord; }

    public final void setEntryWord(String entryWord) { this.entryWord = entryWord; }

    public final void setExternal(boolean external) { this.external = external; }

    // What the article rendering found and what the user chose for it.
    private boolean hideBlocks;
    private boolean blocksExpanded;
    private String anchor;

    public final boolean hasHideBlocks() { return hideBlocks; }

    public final void setHasHideBlocks(boolean hideBlocks) { this.hideBlocks = hideBlocks; }

    public final boolean isBlocksExpanded() { return blocksExpanded; }

    public final void setBlocksExpanded(boolean blocksExpanded) { this.blocksExpanded = blocksExpanded; }

    /** The name of the article anchor to scroll to. */
    public final String getAnchor() { return anchor; }

    public final WordItem setAnchor(String anchor) { this.anchor = anchor; return this; }


    /**
     * Items of the same class match when their position fields, variant, meta, text, baseForm and
     * pronunciation all match; display fields and state flags are not compared.
     */
    public boolean equals(Object obj) {
        boolean result = true;
        WordItem other;
        if (this == obj)
            result = true;
        else if (obj == null)
            result = false;
        else if (this.getClass() != obj.getClass())
            result = false;
        else {
            other = (WordItem) obj;

            // Regular-search items are positioned by offset, all others by sort index
            if ((this.listType == JNIEngine.eWordListType.REGULAR_SEARCH)) {
                // E.g. a REGULAR_SEARCH item with offset 5 and an item of another type with
                // sortIndex 5 pass this step, because the comparison crosses fields. Swapping the
                // operands compares the same pair of values, so this step stays symmetric.
                if ((other.listType == JNIEngine.eWordListType.REGULAR_SEARCH)) {
                    if (offset != other.offset) return false;
                } else if (offset != other.sortIndex) {
                    return false;
                }
            } else {
                if ((other.listType == JNIEngine.eWordListType.REGULAR_SEARCH)) {
                    if (this.sortIndex != other.offset) return false;
                } else {
                    if (this.sortIndex != other.sortIndex) return false;
                }
            }

            // A variant mismatch only sets result and skips the meta test, but the text and
            // baseForm tests still run and may return early; the outcome is false either way.
            if (variant != other.variant)
                result = false;
            else if (this.meta == null) {
                if (other.meta != null)
                    return false;
            } else if (!this.meta.equals(other.meta))
                return false;
            // Each field here matches when both values are null or both are equal strings. A
            // mismatch returns at once, except for pronunciation, which sets result and falls
            // through to the final return.
            if (this.text == null) {
                if (other.text != null)
                    return false;
            } else if (!this.text.equals(other.text))
                return false;
            if (this.baseForm == null) {
                if (other.baseForm != null)
                    return false;
            } else if (!this.baseForm.equals(other.baseForm))
                return false;
            if (this.pronunciation == null) {
                if (other.pronunciation != null)
                    result = false;
            } else if (!this.pronunciation.equals(other.pronunciation))
                result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A constant seed; position and rank are not used, as equals ignores them.
        int hash = 31 * 31;
        // E.g. null text, variant 2 and null meta give ((0 + 961) * 31 + 2) * 31 + 0 = 923583;
        // larger values wrap around in int arithmetic without error.
        return (((text != null ? text.hashCode() : 0) + hash) * 31 + variant) * 31
                + (meta != null ? meta.toString().hashCode() : 0);
    }

}
