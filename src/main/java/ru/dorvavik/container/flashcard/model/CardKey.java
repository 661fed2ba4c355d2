package ru.dorvavik.container.flashcard.model;

import android.text.TextUtils;

import com.evrivo.core.WordItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Points at a word of a dictionary list, and for a card side at a range of that word's article.
 * The store rewrites the public fields in place when the dictionary changes.
 */
public final class CardKey implements Serializable {
    public int wordIndex;
    public String wordKey;
    public String word;
    public String alternativeWord;
    public int listId;
    public String dictionaryName;
    private CardKey() {
    }

    public static CardKey of(WordItem item) {
        CardKey key = new CardKey();
        key.word = item.getText();
        key.wordKey = item.getText();
        key.alternativeWord = "";
        key.wordIndex = item.getCount();
        key.listId = item.getListId();
        key.dictionaryName = item.getDictionaryKey();
        return key;
    }

    // A word of another list of the parent's dictionary, e.g. one side of a translation pair.
    public static CardKey of(WordItem parent, int listId, int wordIndex) {
        CardKey key = of(parent);
        key.listId = listId;
        key.wordIndex = wordIndex;
        return key;
    }

    public static boolean isBlank(CardKey key) {
        return key == null || TextUtils.isEmpty(key.word);
    }

    static CardKey fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        CardKey key = new CardKey();
        key.wordIndex = json.optInt("wordIndex");
        key.wordKey = json.optString("wordKey");
        key.word = json.optString("word");
        key.alternativeWord = json.optString("alternativeWord");
        key.listId = json.optInt("listId");
        key.dictionaryName = json.optString("dictionaryName");
        return key;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("wordIndex", wordIndex)
                .put("wordKey", wordKey)
                .put("word", word)
                .put("alternativeWord", alternativeWord)
                .put("listId", listId)
                .put("dictionaryName", dictionaryName);
    }

    // Same word of the same list, whatever its index or range.
    boolean sameWord(CardKey other) {
        return other != null && listId == other.listId && TextUtils.equals(word, other.word);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CardKey)) {
            return false;
        }
        CardKey other = (CardKey) obj;
        return sameWord(other) && wordIndex == other.wordIndex;
    }

    @Override
    public int hashCode() {
        return (word == null ? 0 : word.hashCode()) * 31 + listId;
    }

    @Override
    public String toString() {
        return word + "[" + listId + ":" + wordIndex + "]";
    }
}
