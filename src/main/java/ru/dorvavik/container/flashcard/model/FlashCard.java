package ru.dorvavik.container.flashcard.model;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.wrappers.engine.TranslationCallback;
import com.torvibex.dictionary.LaunchApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.flashcard.ArticleCollector;

/**
 * A box of cards made from one article. The box takes part in the quiz while it is enabled; its
 * records carry their own selection and statistics.
 */
public final class FlashCard implements Serializable {
    private static long lastId;

    private final long id;
    private final CardKey key;
    private final CardMode mode;
    private final List<CardRecord> records = new ArrayList<CardRecord>();
    private boolean enabled = true;

    private FlashCard(CardKey key, CardMode mode) {
        this.id = nextId();
        this.key = key;
        this.mode = mode;
    }

    public FlashCard(JSONObject json) throws JSONException {
        id = json.getLong("id");
        key = CardKey.fromJson(json.getJSONObject("key"));
        mode = CardMode.valueOf(json.getString("mode"));
        enabled = json.optBoolean("enabled", true);
        JSONArray array = json.getJSONArray("records");
        for (int i = 0; i < array.length(); i++) {
            records.add(new CardRecord(array.getJSONObject(i)));
        }
    }

    // Ids are creation times, made unique within this process.
    private static synchronized long nextId() {
        long id = System.currentTimeMillis();
        if (id <= lastId) {
            id = lastId + 1;
        }
        lastId = id;
        return id;
    }

    /**
     * One card for the whole article: the front shows the headword, the back the article.
     */
    public static FlashCard create(WordItem item) {
        FlashCard box = new FlashCard(CardKey.of(item), CardMode.ONE_CARD_FOR_ARTICLE);
        box.records.add(new CardRecord(0, null, box.key));
        return box;
    }

    /**
     * A box in the mode these dictionaries give: with many cards, one card per translation pair of
     * the article, found the way FlashCardMigration checks them.
     */
    public static FlashCard create(WordItem item, List<DictionaryProduct> dictionaries) {
        if (PublisherProfile.flashcardModeFor(dictionaries) == CardMode.ONE_CARD_FOR_ARTICLE) {
            return create(item);
        }
        FlashCard box = new FlashCard(CardKey.of(item), CardMode.MANY_CARDS_FOR_ARTICLE);
        Dictionary dictionary = LaunchApplication.getInstance().getFlashCardManager().getFlashcard().getDictionary();
        ArticleCollector collector = new ArticleCollector(LaunchApplication.getInstance(), dictionary);
        collector.addWord(item);
        // The word's own list: the pairs of an earlier box leave another one selected
        dictionary.selectList(item.getListId());
        dictionary.getEngine().setListener(collector);
        dictionary.translateWord(item.getCount());
        dictionary.getEngine().setListener((TranslationCallback) null);
        List pairs = dictionary.filterTranslationPairs(collector.getNodes(), item);
        for (int i = 0; i < pairs.size(); i++) {
            Node pair = (Node) pairs.get(i);
            CardKey front = CardKey.of(item, pair.mainListId, pair.mainWordId);
            front.word = dictionary.selectList(pair.mainListId).getWordText(pair.mainWordId);
            CardKey back = CardKey.of(item, pair.copyListId, pair.copyWordId);
            back.word = dictionary.selectList(pair.copyListId).getWordText(pair.copyWordId);
            box.records.add(new CardRecord(i, front, back));
        }
        return box;
    }

    public final JSONObject toJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (CardRecord record : records) {
            array.put(record.toJson());
        }
        return new JSONObject()
                .put("id", id)
                .put("key", key.toJson())
                .put("mode", mode.name())
                .put("enabled", enabled)
                .put("records", array);
    }

    public final long getId() {
        return id;
    }

    public final CardKey getKey() {
        return key;
    }

    public final CardMode getMode() {
        return mode;
    }

    public final String getName() {
        return key.word;
    }

    public final CharSequence getSecondName() {
        return key.alternativeWord;
    }

    // Live list: the store and the migration change it in place.
    public final List<CardRecord> getRecords() {
        return records;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setActive(boolean active) {
        enabled = active;
    }

    public final void toggleSelected() {
        enabled = !enabled;
    }

    // An enabled box with at least one card left in it.
    public final boolean isActive() {
        if (enabled) {
            for (CardRecord record : records) {
                if (record.isEnabled()) return true;
            }
        }
        return false;
    }

    public final boolean isMarked() {
        for (CardRecord record : records) {
            if (record.isMarked()) return true;
        }
        return false;
    }

    public final boolean isAllSelected() {
        for (CardRecord record : records) {
            if (record.isEnabled() && !record.isSelected()) return false;
        }
        return true;
    }

    // After the cards were picked, the box joins the quiz only if some card is picked.
    public final void commitChanges() {
        for (CardRecord record : records) {
            record.commitChanges();
        }
        enabled = isMarked();
    }

    // Share of right answers over all attempts of the box's cards, 0 before the first attempt.
    public final int getPercentage() {
        int attempts = 0;
        int correct = 0;
        for (CardRecord record : records) {
            if (record.isEnabled()) {
                attempts += record.attempts;
                correct += record.correctAnswers;
            }
        }
        return attempts == 0 ? 0 : correct * 100 / attempts;
    }

    public final boolean matches(CardKey cardKey, CardMode cardMode) {
        return mode == cardMode && key.sameWord(cardKey);
    }

    // Called before each save: a box without cards leaves the quiz.
    public final void refresh() {
        if (!isActive()) {
            enabled = false;
        }
    }

    // The one card of the box follows the box key after the key was rewritten.
    public final void unbind() {
        for (CardRecord record : records) {
            record.setKeys(null, key);
        }
    }

    // Adds the other box's cards that this box lacks and brings the box back into the quiz.
    public final void merge(FlashCard other) {
        for (CardRecord record : other.records) {
            if (!records.contains(record)) {
                records.add(record);
            }
        }
        enabled = true;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FlashCard && ((FlashCard) obj).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "FlashCard{" + id + " " + mode + " " + key + " " + records + "}";
    }
}
