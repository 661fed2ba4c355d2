package com.evrivo.translation;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.dorvavik.container.Transformer;

/**
 * Looks a word up in the dictionary of the given id among those the app has open, and loads its
 * article there in the background (word forms pages).
 */
public final class TranslationHelper {
    private static final TranslationHelper instance = new TranslationHelper();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TranslationHelper getInstance() {
        return instance;
    }

    /**
     * The open dictionary with that id, or null.
     */
    public static Dictionary findDictionary(int dictionaryId) {
        Dictionary dictionary = LaunchApplication.getInstance().getAppState().getCurrentDictionary();
        return dictionary != null && dictionary.getDictionaryId() == dictionaryId ? dictionary : null;
    }

    /**
     * -1 when there is no dictionary or the word is not in it.
     */
    public static int findWordIndex(Dictionary dictionary, WordItem item) {
        return dictionary == null ? -1 : dictionary.lookupWordIndex(item.getText());
    }

    /**
     * The open dictionary's id, or the language of its current list when that has word forms.
     */
    public static boolean isSupported(int id) {
        Dictionary dictionary = LaunchApplication.getInstance().getAppState().getCurrentDictionary();
        return findDictionary(id) != null || dictionary != null && dictionary.getCurrentWrapper() != null
                && dictionary.getCurrentLanguagePair().getSourceLanguage() == id;
    }

    /**
     * The word is in its dictionary and has word forms (the item's source).
     */
    public static boolean hasTranslation(WordItem item) {
        return item.hasSource() && findWordIndex(findDictionary(item.getDictionaryId()), item) >= 0;
    }

    public static boolean hasForms(WordItem item) {
        Dictionary dictionary = findDictionary(item.getDictionaryId());
        return dictionary != null && TranslationHtml.hasInflections(dictionary, item);
    }

    /**
     * Word-form articles come from a morphology-articles list; without one the forms table is built
     * from the word's morphology instead.
     */
    public final boolean hasMorphology(WordItem item) {
        return hasTranslation(item)
                && !LaunchApplication.getInstance().getAppState().getEngine().getMorphologyIndices().isEmpty();
    }

    /**
     * The transformer gets the article page, or null when the word is not found.
     */
    public final void loadMorphology(WordItem item, Transformer transformer) {
        executor.execute(new WordLookupTask(this, item, transformer));
    }
}
