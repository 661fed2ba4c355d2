/*
 * Checks each stored flash card box against the currently loaded dictionary and drops the boxes it
 * no longer supports. migrate walks the given set in place. A box fails if its stored word no
 * longer sits at its stored index, if a whole-article box is demo-restricted, if the article
 * yields no card pairs, or if any step throws. Per-card boxes that pass have each record rebound
 * to the matching pair, or dropped when its index is out of range. Failed boxes leave the set and
 * are collected for getRemovedBoxes.
 */
package ru.dorvavik.container.flashcard;

import android.text.TextUtils;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.NodeTypes.WordNode;
import com.evrivo.wrappers.engine.TranslationCallback;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ru.dorvavik.container.flashcard.model.CardKey;
import ru.dorvavik.container.flashcard.model.CardMode;
import ru.dorvavik.container.flashcard.model.CardRecord;
import ru.dorvavik.container.flashcard.model.FlashCard;

@SuppressWarnings("unchecked")
public final class FlashCardMigration {

    /**
     * The caller's boxes set is changed in place, and each box that fails is moved from it into
     * removedBoxes.
     */
    private Set removedBoxes;
    private final Set boxes;
    private final Dictionary dictionary;

    public FlashCardMigration(Set boxes, Dictionary dictionary) {
        this.boxes = boxes;
        this.dictionary = dictionary;
        removedBoxes = new HashSet();
    }

    /**
     * Обновление коробок для операции с полной базой
     */
    public final void migrate() {

        new StringBuilder().append(hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; Dictionary word base :").append(dictionary.getEngine().getWordBase());
        new StringBuilder().append(hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; mCardBoxes.size():").append(boxes.size());

        boolean failed;
        FlashCard cardBox;
        Iterator iterator = boxes.iterator();
        while (iterator.hasNext()) {
            cardBox = (FlashCard) iterator.next();
            failed = false;
            try {
                // Selects the box's list before reading the word at its stored index.
                dictionary.selectList(cardBox.getKey().listId);

                String mainword = dictionary.getWordText(cardBox.getKey().wordIndex);

                // A box survives only if the word at its stored index is non-empty and compares
                // equal to the stored word; a stored word that now sits at another index fails
                // here.
                if (TextUtils.isEmpty(mainword) || dictionary.compareTexts(mainword, cardBox.getKey().word) != 0) {
                    new StringBuilder().append(hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; remove card box; Words are not equals: thisBase:").append(mainword).append(" != storedCard:").append(cardBox.getKey().word);
                    failed = true;
                } else {
                    // Whole-article boxes are checked only for demo restriction. The listener is
                    // detached in finally so later translations do not feed this filter.
                    if (cardBox.getMode() == CardMode.ONE_CARD_FOR_ARTICLE) {
                        CardKey orig = cardBox.getKey();
                        DemoBlockFilter filter = new DemoBlockFilter(LaunchApplication.getInstance(), dictionary);
                        filter.addWord(dictionary.getWordItemForFlashcard(orig));
                        dictionary.getEngine().setListener(filter);
                        try {
                            dictionary.translateWord(orig.wordIndex);
                        } finally {
                            dictionary.getEngine().setListener((TranslationCallback) null);
                        }

                        if (filter.isDemoBlocked()) {
                            new StringBuilder().append(hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; remove card box(ONE_CARD_FOR_ARTICLE); It is DEMO article : ").append(cardBox.getKey().word);
                            failed = true;
                        }
                    } else {
                        CardKey orig = cardBox.getKey();
                        ArticleCollector collector = new ArticleCollector(LaunchApplication.getInstance(), dictionary);
                        collector.addWord(dictionary.getWordItemForFlashcard(orig));
                        dictionary.getEngine().setListener(collector);
                        try {
                            dictionary.translateWord(orig.wordIndex);
                        } finally {
                            dictionary.getEngine().setListener((TranslationCallback) null);
                        }
                        // filterTranslationPairs turns the collected nodes into the article's list
                        // of card pairs, and each record's index selects one of them.
                        List cardsForArticle = dictionary.filterTranslationPairs(collector.getNodes(), dictionary.getWordItemForFlashcard(cardBox.getKey()));

                        new StringBuilder().append(hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; cardsForArticle: ").append(cardsForArticle.size()).append(" parentArticle: ").append(cardBox.getKey().toString());

                        if (cardsForArticle.isEmpty()) {
                            new StringBuilder().append(hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; remove card box; In current base flashcards is unavailable for article:").append(cardBox.getKey().word);
                            failed = true;
                        } else {
                            Iterator recordIterator = cardBox.getRecords().iterator();
                            while (recordIterator.hasNext()) {
                                CardRecord card = (CardRecord) recordIterator.next();
                                int i = card.getIndex();
                                // With 3 pairs, a record with index 3 is removed while indexes 0
                                // to 2 are rebound; the box itself stays even if this leaves it
                                // with no records.
                                if (i >= cardsForArticle.size()) {
                                    new StringBuilder().append(hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; remove card:").append(card.toString());
                                    recordIterator.remove();
                                } else {
                                    new StringBuilder().append(hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; update card from:").append(card.toString());
                                    WordNode wn = (WordNode) cardsForArticle.get(i);
                                    WordItem parent = collector.getCurrent();
                                    // Front and back keys are rebuilt from the pair's text ranges
                                    // within the collector's current word item.
                                    card.setKeys(CardKey.of(parent, wn.frontStart, wn.frontEnd), CardKey.of(parent, wn.backStart, wn.backEnd));
                                    new StringBuilder().append(hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; update card to:").append(card.toString());
                                }
                            }
                            new StringBuilder().append(hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; after migrate cards in box: ").append(cardBox.getRecords().size());
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from the dictionary or engine fails only this box, and the loop
                // goes on with the next one.
                failed = true;
            }

            // Removal goes through the iterator so the set can change while it is being walked.
            if (failed) {
                removedBoxes.add(cardBox);
                iterator.remove();
            }
        }
    }

    /**
     * Boxes removed by migrate; FlashCardStore writes them to the unavailable file.
     */
    public final Set getRemovedBoxes() {
        return removedBoxes;
    }
}
