/*
 * Holds a product's flash card boxes in memory and keeps them in step with the installed
 * dictionary. The constructor loads the available file. When the product's availability, the
 * dictionary bound to the boxes or the app version differs from what preferences recorded last
 * time, it merges in the unavailable file, rebinds keys through refreshCardBoxes, runs
 * FlashCardMigration and rewrites both files. After that, the lookup and edit methods work on the
 * in-memory set, and changes reach disk only through save or clearBoxes.
 */
package ru.dorvavik.container.flashcard;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DictStatus;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DownloadManager;
import ru.dorvavik.container.PreferencesHelper;
import ru.dorvavik.container.ProductType;
import ru.dorvavik.container.flashcard.model.CardKey;
import ru.dorvavik.container.flashcard.model.CardMode;
import ru.dorvavik.container.flashcard.model.CardRecord;
import ru.dorvavik.container.flashcard.model.FlashCard;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public final class FlashCardStore {

    // Placeholder with an immutable empty set and no product or dictionary; save skips it, and
    // adding a box to it throws UnsupportedOperationException.
    public final static FlashCardStore EMPTY = new FlashCardStore();
    public FlashCard cardBox;
    private Dictionary dictionary;
    private Set cardBoxes;
    private DictionaryProduct product;

    private FlashCardStore() {
        this.cardBoxes = Collections.emptySet();
    }

    public FlashCardStore(DictionaryProduct product, Dictionary dictionary) {
        this.product = product;
        this.dictionary = dictionary;

        cardBoxes = loadCardBoxes(product, StoreScope.AVAILABLE);
        // The default is the current availability, so a first run counts as unchanged.
        boolean productAvailabilityHasChanged = PreferencesHelper.Flashcards.getPreferences().getBoolean("pbop_" + this.product.code, this.product.isAvailable()) != product.isAvailable();
        // True when any loaded box is bound to another dictionary name; an empty set counts as
        // matching.
        boolean dictionaryHasChanged = !allMatchDictionary(this.dictionary.dictionaryName, cardBoxes);
        // Also true on a first run, since the stored version is null and equals returns false.
        boolean applicationDidUpdate = !AppHelper.getCurrentVersionName().equals(
                PreferencesHelper.Flashcards.getPreferences().getString("pav_" + this.product.code, null));

        // After any change, boxes from both files are merged, rebound to the current dictionary,
        // migrated and saved. The UNAVAILABLE file is overwritten with only the boxes this
        // migration removed.
        if (productAvailabilityHasChanged || dictionaryHasChanged || applicationDidUpdate) {
            cardBoxes.addAll(loadCardBoxes(product, StoreScope.UNAVAILABLE));
            cardBoxes = refreshCardBoxes(this.dictionary, cardBoxes);

            FlashCardMigration migration = new FlashCardMigration(cardBoxes, this.dictionary);
            migration.migrate();
            this.save();
            FlashCardStorage.saveJson(toJson(migration.getRemovedBoxes()), product, StoreScope.UNAVAILABLE);
        }

        boolean isAvailable = this.product.isAvailable();
        // Recorded after any migration so the next construction compares against the current
        // state; commit writes synchronously.
        PreferencesHelper.Flashcards.getPreferences().edit().putBoolean("pbop_" + this.product.code, isAvailable).commit();
        PreferencesHelper.Flashcards.getPreferences().edit().putString("pav_" + this.product.code, AppHelper.getCurrentVersionName()).commit();
    }

    // Rebinds each box key to the current dictionary by looking up its wordKey, and drops boxes
    // whose word is not found. Keys are mutated in place, and the surviving boxes are collected
    // into a new set.
    private static Set refreshCardBoxes(Dictionary dictionary, Set cardboxes) {

        if (!cardboxes.isEmpty()) {
            Set newBoxes = new HashSet(cardboxes.size() * 2);
            FlashCard[] mCardBoxesCopy = new FlashCard[cardboxes.size()];
            mCardBoxesCopy = (FlashCard[]) cardboxes.toArray(mCardBoxesCopy);

            FlashCard flashCard;
            for (FlashCard mCardBoxesCopy1 : mCardBoxesCopy) {
                flashCard = mCardBoxesCopy1;
                CardKey flashCardKey = flashCard.getKey();
                // The word is looked up in the box's own list, as the migration reads it.
                int index = dictionary.selectList(flashCardKey.listId).lookupWordIndex(flashCardKey.wordKey);
                if (index >= 0) {
                    flashCardKey.word = dictionary.getWordText(index);
                    String reverse = dictionary.getWordTextAt(index, 1);
                    // The text at position 1 is kept as alternativeWord only when present and
                    // different from the main word; otherwise it is stored as empty.
                    if (null == reverse || flashCardKey.word.equals(reverse)) {
                        reverse = "";
                    }
                    flashCardKey.alternativeWord = reverse;
                    // wordKey is replaced by the current word text, so later lookups use it.
                    flashCardKey.listId = dictionary.getCurrentListId();
                    flashCardKey.wordIndex = index;
                    flashCardKey.dictionaryName = dictionary.dictionaryName;
                    flashCardKey.wordKey = flashCardKey.word;

                    // Only whole-article boxes are unbound; per-card boxes are left for
                    // FlashCardMigration to rebind record by record.
                    if (flashCard.getMode() == CardMode.ONE_CARD_FOR_ARTICLE) {
                        flashCard.unbind();
                    }
                    newBoxes.add(flashCard);
                }
            }
            cardboxes = newBoxes;
        }
        return cardboxes;
    }

    // A missing file, bad JSON or a missing mCardBoxes array yields an empty set; a JSONException
    // partway keeps the boxes read so far.
    private static Set loadCardBoxes(DictionaryProduct product, int storeScope) {
        final JSONObject json = FlashCardStorage.loadJson(product, storeScope);
        Set cards = new HashSet();

        try {
            final JSONArray jsonArray = json.getJSONArray("mCardBoxes");
            cards = new HashSet(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                cards.add(new FlashCard(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cards;
    }

    // Writes the product code and one entry per box under mCardBoxes, the key that loadCardBoxes
    // reads back.
    private JSONObject toJson(Set cardboxes) {
        final JSONObject json = new JSONObject();
        try {
            json.put("product", this.product.code);

            final JSONArray jsonArray = new JSONArray();
            Iterator iterator = cardboxes.iterator();
            FlashCard cardBox;
            while (iterator.hasNext()) {
                cardBox = (FlashCard) iterator.next();
                jsonArray.put(cardBox.toJson());
            }
            json.put("mCardBoxes", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static boolean allMatchDictionary(String dictCode, Set cardboxes) {
        FlashCard cardBox;
        for (Object cardboxe : cardboxes) {
            cardBox = (FlashCard) cardboxe;
            if (!cardBox.getKey().dictionaryName.equals(dictCode)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasCurrentProduct() {
        return null != LaunchApplication.getCurrentProduct();
    }

    public static boolean isDictionaryAvailable() {
        if (!hasCurrentProduct()) {
            return false;
        }

        DictionaryProduct p = LaunchApplication.getCurrentProduct();

        // Full products check the full dictionary and others the demo one; a status of DOWNLOADED
        // or ASSETS counts.
        boolean ok = DownloadManager.getInstance().getStatus(p, p.isAvailable() ? ProductType.DICT : ProductType.DEMO_DICT).
                isAnyOf(DictStatus.DOWNLOADED, DictStatus.ASSETS);
        return ok;
    }

    // Ids with no matching box are skipped; each lookup is a linear scan, so the cost grows with
    // ids times boxes.
    public final Set findBoxes(long[] ids) {
        Set boxes = new HashSet();
        FlashCard box;
        for (long id : ids) {
            box = findBoxById(id);
            if (null != box) {
                boxes.add(box);
            }
        }
        return boxes;
    }

    public final FlashCard findBoxById(long id) {
        FlashCard foundBox = null;
        FlashCard box;
        Iterator iterator = cardBoxes.iterator();
        while (iterator.hasNext()) {
            box = (FlashCard) iterator.next();
            if (box.getId() == id) {
                foundBox = box;
                break;
            }
        }
        return foundBox;
    }

    // Matching is delegated to FlashCard.matches; returns the first match in set iteration order,
    // or null.
    public final FlashCard findBox(WordItem item, CardMode mode) {
        CardKey cardKey = CardKey.of(item);
        FlashCard result = null;
        FlashCard cardBox;
        Iterator iterator = cardBoxes.iterator();
        while (iterator.hasNext()) {
            cardBox = (FlashCard) iterator.next();
            if (cardBox.matches(cardKey, mode)) {
                result = cardBox;
                break;
            }
        }
        return result;
    }

    // Refreshes every box before serialising; the write itself happens later on the storage
    // thread.
    public final void save() {
        if (EMPTY != this) {
            final Iterator iterator = cardBoxes.iterator();
            while (iterator.hasNext()) {
                ((FlashCard) iterator.next()).refresh();
            }

            FlashCardStorage.saveJson(toJson(cardBoxes), product, StoreScope.AVAILABLE);
        }
    }

    public final boolean containsBox(FlashCard cardBox) {
        return cardBoxes.contains(cardBox);
    }

    // Removes every box with this id, not just the first.
    public final void removeBoxById(long id) {
        FlashCard box;
        Iterator iterator = this.cardBoxes.iterator();
        while (iterator.hasNext()) {
            box = (FlashCard) iterator.next();
            if (box.getId() == id) {
                iterator.remove();
            }
        }
    }

    public final void removeBoxes(long[] ids) {
        boolean delete;
        Iterator iterator = this.cardBoxes.iterator();
        while (iterator.hasNext()) {
            long boxId = ((FlashCard) iterator.next()).getId();

            delete = false;
            for (long idx : ids) {
                if (idx == boxId) {
                    delete = true;
                    break;
                }
            }
            if (delete) {
                iterator.remove();
            }
        }
    }

    // Uses equality of mode and key rather than FlashCard.matches.
    public final boolean hasBox(WordItem item, CardMode mode) {
        CardKey key = CardKey.of(item);

        boolean foundBox = false;
        FlashCard cardBox;
        for (Object cardboxe : cardBoxes) {
            cardBox = (FlashCard) cardboxe;
            if (cardBox.getMode().equals(mode) && cardBox.getKey().equals(key)) {
                foundBox = true;
                break;
            }
        }

        return foundBox;
    }

    // Null is rejected, and a box equal to one already present is not added, so both return false;
    // the change stays in memory until save.
    public final boolean addBox(FlashCard cardbox) {
        return null != cardbox && cardBoxes.add(cardbox);
    }

    // Returns the live set, so callers' changes affect this store.
    public final Set getCardBoxes() {
        return cardBoxes;
    }

    public final Dictionary getDictionary() {
        return dictionary;
    }

    // Scans every record of enabled boxes without stopping early; disabled boxes are ignored.
    public final boolean hasMarkedCards() {
        boolean found = false;
        FlashCard flashCard;
        for (Object cardBox : cardBoxes) {
            flashCard = (FlashCard) cardBox;
            if (flashCard.isEnabled()) {
                for (Object record : flashCard.getRecords()) {
                    found |= ((CardRecord) record).isMarked();
                }
            }
        }
        return found;
    }

    public final int countActiveBoxes() {
        int cnt = 0;
        for (Object cardBox : cardBoxes) {
            cnt = ((FlashCard) cardBox).isEnabled() ? cnt + 1 : cnt;
        }
        return cnt;
    }

    // Empties both the available and the unavailable file, so boxes set aside by earlier
    // migrations are lost too.
    public final void clearBoxes() {
        cardBoxes.clear();
        save();
        FlashCardStorage.saveJson(toJson(new HashSet()), product, StoreScope.UNAVAILABLE);
    }
}
