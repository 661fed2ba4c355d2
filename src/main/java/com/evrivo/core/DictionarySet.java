/*
 * Opens one word base through five native engines and sorts its word lists by type into id lists
 * that the rest of the app queries. The constructor walks every list of the first engine, moving
 * all engines to the same list, and builds maps from language-pair text to list id. It then wraps
 * each engine in a Dictionary. The main dictionary's current list is shared state: selectList,
 * select and getDefaultDictionary all change it. setInfo and setDictionaryMap fill fields that
 * stay null until called, and releaseAll releases or closes everything that was set.
 */
package com.evrivo.core;

import android.content.Context;
import android.text.TextUtils;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.wordlist.WordListProvider;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.ListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class DictionarySet {
    private Context context;
    private Dictionary extraDictionary;
    private JNIEngine fourthEngine;
    private Dictionary fourthDictionary;
    /**
     * Word position to word text, filled from every additional-info list. Positions repeated in a
     * later list overwrite those of an earlier one.
     */
    private HashMap wordIndex = new HashMap();
    /**
     * Group id from ListInfo to the ids of the dictionary (or in-app) lists in that group, in list
     * order.
     */
    private HashMap groupedIndices = new HashMap();
    /**
     * Language-pair string to full-text search list id, with mixed lists left out.
     */
    private HashMap fullTextIndex;
    private Dictionary mainDictionary;
    private WordFormDictionaries dictionaryMap;
    /**
     * Language-pair string to dictionary list id, without mixed lists. When two lists share a
     * pair, the later list wins because put overwrites.
     */
    private HashMap keyIndex;
    private WordListProvider dictionaryInfo;
    private JNIEngine secondEngine;
    private Dictionary secondDictionary;
    private JNIEngine thirdEngine;
    private Dictionary thirdDictionary;
    private JNIEngine primaryEngine;
    private DictionarySettings settings;
    /**
     * List type to the ids of the lists of that type. Getters return these lists themselves.
     */
    private HashMap wordLists;

    public DictionarySet(Context context, JNIEngine engine, JNIEngine engine2, JNIEngine engine3, JNIEngine engine4, JNIEngine engine5, DictionarySettings dictionarySettings) {
        this.context = context;
        this.primaryEngine = engine;
        this.settings = dictionarySettings;
        this.secondEngine = engine2;
        this.thirdEngine = engine3;
        this.fourthEngine = engine4;
        JNIEngine[] engineRefArray = {engine, engine2, engine3, engine4, engine5};
        this.wordLists = new HashMap();
        // Only the first engine's lists are counted and typed; the other engines are just moved in
        // step with it.
        int listCount = engine.getListCount();
        ArrayList dictionaryLists = new ArrayList(3);
        ArrayList catalogLists = new ArrayList();
        ArrayList additionalLists = new ArrayList(5);
        ArrayList fullSearchLists = new ArrayList(5);
        ArrayList fullTextAuxLists = new ArrayList(5);
        ArrayList morphologyLists = new ArrayList(1);
        LinkedList hideInfoLists = new LinkedList();
        LinkedList flashFrontLists = new LinkedList();
        LinkedList flashBackLists = new LinkedList();
        // Whichever of DICTIONARY or enabled IN_APP appears first decides which kind becomes the
        // dictionary lists; lists of the other kind are skipped. For example, types [DICTIONARY,
        // IN_APP, DICTIONARY] at ids 0, 1, 2 give dictionary lists [0, 2].
        JNIEngine.eWordListType firstType = null;
        // Sort every word list of the base into its category
        for (int i = 0; i < listCount; i++) {
            for (JNIEngine engineRef : engineRefArray) {
                if (engineRef != null) {
                    engineRef.selectList(i);
                }
            }
            ListInfo listInfo = engine.getListInfo(i);
            JNIEngine.eWordListType listType = listInfo.getType();
            switch (listType) {
                case CATALOG:
                    // With the DICTIONARY kind current, catalogs count as additional info, so
                    // catalogLists stays empty.
                    if (DictionaryKind.DICTIONARY == DictionaryKind.getCurrent()) {
                        additionalLists.add(i);
                    } else {
                        catalogLists.add(i);
                    }
                    break;
                case ADDITIONAL_INFO:
                    additionalLists.add(i);
                    break;
                case DICTIONARY:
                    if (firstType == null) {
                        firstType = listType;
                    }
                    if (firstType == listType) {
                        dictionaryLists.add(i);
                        // Group ids come from ListInfo; each group keeps the lists in the order
                        // they were met.
                        LinkedList group = (LinkedList) this.groupedIndices.get(listInfo.getGroupId());
                        if (group == null) {
                            group = new LinkedList();
                            this.groupedIndices.put(listInfo.getGroupId(), group);
                        }
                        group.add(i);
                    }
                    break;
                case IN_APP:
                    // In-app lists count only when the launcher enables them; otherwise they are
                    // dropped entirely.
                    if (LaunchApplication.isInAppEnabled()) {
                        if (firstType == null) {
                            firstType = listType;
                        }
                        if (firstType == listType) {
                            dictionaryLists.add(i);
                            LinkedList group = (LinkedList) this.groupedIndices.get(listInfo.getGroupId());
                            if (group == null) {
                                group = new LinkedList();
                                this.groupedIndices.put(listInfo.getGroupId(), group);
                            }
                            group.add(i);
                            break;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                case FULL_SEARCH_TEXT:
                    fullSearchLists.add(i);
                    break;
                case FULL_TEXT_AUXILIARY:
                    fullTextAuxLists.add(i);
                    break;
                case ARTICLES_HIDE_INFO:
                    hideInfoLists.add(i);
                    break;
                case MORPHOLOGY_ARTICLES:
                    morphologyLists.add(i);
                    break;
                case FLASH_CARDS_FRONT:
                    flashFrontLists.add(i);
                    break;
                case FLASH_CARDS_BACK:
                    flashBackLists.add(i);
                    break;
            }
        }
        // After sorting, every non-null engine is returned to list 0.
        for (JNIEngine engineRef2 : engineRefArray) {
            if (engineRef2 != null) {
                engineRef2.selectList(0);
            }
        }
        // Every type gets an entry, even with an empty list, so the getters return an empty list
        // rather than null.
        this.wordLists.put(JNIEngine.eWordListType.DICTIONARY, dictionaryLists);
        this.wordLists.put(JNIEngine.eWordListType.CATALOG, catalogLists);
        this.wordLists.put(JNIEngine.eWordListType.ADDITIONAL_INFO, additionalLists);
        this.wordLists.put(JNIEngine.eWordListType.FULL_SEARCH_TEXT, fullSearchLists);
        this.wordLists.put(JNIEngine.eWordListType.FULL_TEXT_AUXILIARY, fullTextAuxLists);
        this.wordLists.put(JNIEngine.eWordListType.MORPHOLOGY_ARTICLES, morphologyLists);
        this.wordLists.put(JNIEngine.eWordListType.ARTICLES_HIDE_INFO, hideInfoLists);
        this.wordLists.put(JNIEngine.eWordListType.FLASH_CARDS_FRONT, flashFrontLists);
        this.wordLists.put(JNIEngine.eWordListType.FLASH_CARDS_BACK, flashBackLists);
        this.keyIndex = new HashMap();
        this.fullTextIndex = new HashMap();
        // The main dictionary must exist before the loops below, because they read language pairs
        // and words through it.
        this.mainDictionary = new Dictionary(context, engine, dictionarySettings != null ? dictionarySettings.getOptions() : null, this);
        // Selecting each list is how its pair is read, so the main dictionary ends on the last
        // list any of these three loops selected.
        Iterator it = dictionaryLists.iterator();
        while (it.hasNext()) {
            Integer listId = (Integer) it.next();
            if (!this.mainDictionary.isMixedList(listId.intValue())) {
                this.mainDictionary.selectList(listId.intValue());
                this.keyIndex.put(this.mainDictionary.getCurrentLanguagePair().toString(), listId);
            }
        }
        Iterator fullSearchIterator = fullSearchLists.iterator();
        while (fullSearchIterator.hasNext()) {
            Integer listId = (Integer) fullSearchIterator.next();
            if (!this.mainDictionary.isMixedList(listId.intValue())) {
                this.mainDictionary.selectList(listId.intValue());
                this.fullTextIndex.put(this.mainDictionary.getCurrentLanguagePair().toString(), listId);
            }
        }
        Iterator additionalIterator = additionalLists.iterator();
        while (additionalIterator.hasNext()) {
            this.mainDictionary.selectList(((Integer) additionalIterator.next()).intValue());
            // getWordCount is read for the list just selected, and words are keyed only by their
            // position.
            for (int i2 = 0; i2 < this.mainDictionary.getWordCount(); i2++) {
                this.wordIndex.put(Integer.valueOf(i2), this.mainDictionary.getWordText(i2));
            }
        }
        // Each remaining engine gets its own Dictionary with the same options and this set.
        this.extraDictionary = new Dictionary(context, engine5, dictionarySettings != null ? dictionarySettings.getOptions() : null, this);
        this.secondDictionary = new Dictionary(context, engine2, dictionarySettings != null ? dictionarySettings.getOptions() : null, this);
        this.thirdDictionary = new Dictionary(context, engine3, dictionarySettings != null ? dictionarySettings.getOptions() : null, this);
        this.fourthDictionary = new Dictionary(context, engine4, dictionarySettings != null ? dictionarySettings.getOptions() : null, this);
    }

    public final Dictionary getDictionary(String str) {
        // Null until setDictionaryMap is called; after that, the word-form dictionary under that
        // key, or null if there is none.
        return this.dictionaryMap == null ? null : this.dictionaryMap.getDictionary(str);
    }

    public final WordListProvider getInfo() {
        return this.dictionaryInfo;
    }

    public final Integer findIndex(PagePair pagePair) {
        // Dictionary lists are checked first. When the pair has no dictionary list, the full-text
        // list of that pair is returned, or null.
        return this.keyIndex.containsKey(pagePair.toString()) ? (Integer) this.keyIndex.get(pagePair.toString()) : (Integer) this.fullTextIndex.get(pagePair.toString());
    }

    public final LinkedList getGroupIndices(int i) {
        // Null for a group id that has no dictionary lists.
        return (LinkedList) this.groupedIndices.get(Integer.valueOf(i));
    }

    public final void setAppState(AppState appState) {
        this.primaryEngine.setAppState(appState);
        this.secondEngine.setAppState(appState);
        this.fourthEngine.setAppState(appState);
        this.thirdEngine.setAppState(appState);
    }

    public final void setDictionaryMap(WordFormDictionaries wordFormDictionaries) {
        this.dictionaryMap = wordFormDictionaries;
    }

    public final void setInfo(WordListProvider provider) {
        this.dictionaryInfo = provider;
        this.mainDictionary.setWordListProvider(provider);
        this.secondDictionary.setWordListProvider(provider);
        this.thirdDictionary.setWordListProvider(provider);
        this.fourthDictionary.setWordListProvider(provider);
        this.extraDictionary.setWordListProvider(provider);
    }

    public final Dictionary getExtraDictionary() {
        return this.extraDictionary;
    }

    /**
     * Linear scan over the pair keys: each key is parsed back into a PagePair and its first
     * language's name is compared. The first match in the map's iteration order wins, and -1 means
     * none matched.
     */
    public final Integer findIndexByName(String str) {
        Iterator it = this.keyIndex.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                return -1;
            }
            String key = (String) it.next();
            if (TextUtils.equals(new PagePair(key).getFirst().name, str)) {
                return (Integer) this.keyIndex.get(key);
            }
        }
    }

    public final boolean containsIndex(int i) {
        // True for any dictionary or catalog list id; ids of other types, such as additional-info
        // lists, give false.
        return getDictionaryIndices().contains(i) || getCatalogIndices().contains(i);
    }

    public final Dictionary getSecondDictionary() {
        return this.secondDictionary;
    }

    /**
     * Same scan as findIndexByName, but it compares the first language's index and returns -1 when
     * nothing matches.
     */
    public final Integer findIndexById(int i) {
        Iterator it = this.keyIndex.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                return -1;
            }
            String key = (String) it.next();
            if (new PagePair(key).getFirst().index == i) {
                return (Integer) this.keyIndex.get(key);
            }
        }
    }

    public final Dictionary getThirdDictionary() {
        return this.thirdDictionary;
    }

    public final Dictionary getFourthDictionary() {
        return this.fourthDictionary;
    }

    public final JNIEngine getPrimaryEngine() {
        return this.primaryEngine;
    }

    public final boolean hasDictionaries() {
        return !getDictionaryIndices().isEmpty();
    }

    public final List getDictionaryIndices() {
        return (List) this.wordLists.get(JNIEngine.eWordListType.DICTIONARY);
    }

    public final List getCatalogIndices() {
        return (List) this.wordLists.get(JNIEngine.eWordListType.CATALOG);
    }

    public final List getAdditionalIndices() {
        return (List) this.wordLists.get(JNIEngine.eWordListType.ADDITIONAL_INFO);
    }

    public final List getFullSearchIndices() {
        return (List) this.wordLists.get(JNIEngine.eWordListType.FULL_SEARCH_TEXT);
    }

    public final List getFullTextAuxIndices() {
        return (List) this.wordLists.get(JNIEngine.eWordListType.FULL_TEXT_AUXILIARY);
    }

    public final List getMorphologyIndices() {
        return (List) this.wordLists.get(JNIEngine.eWordListType.MORPHOLOGY_ARTICLES);
    }

    public final List getArticleHideIndices() {
        return (List) this.wordLists.get(JNIEngine.eWordListType.ARTICLES_HIDE_INFO);
    }

    public final boolean hasFlashCards() {
        // True only when both front and back lists exist.
        return (getFlashFrontIndices().isEmpty() || getFlashBackIndices().isEmpty()) ? false : true;
    }

    public final List getFlashFrontIndices() {
        return (List) this.wordLists.get(JNIEngine.eWordListType.FLASH_CARDS_FRONT);
    }

    public final List getFlashBackIndices() {
        return (List) this.wordLists.get(JNIEngine.eWordListType.FLASH_CARDS_BACK);
    }

    public final int getFirstIndex() {
        // Falls back from the first dictionary list to the first catalog list, then to 0.
        if (!getDictionaryIndices().isEmpty()) {
            return ((Integer) getDictionaryIndices().get(0)).intValue();
        }
        if (!getCatalogIndices().isEmpty()) {
            return ((Integer) getCatalogIndices().get(0)).intValue();
        }
        return 0;
    }

    public final int getSecondIndex() {
        // Second entry of the same lists. Dictionary lists [3, 5] give 5; with only [3] and
        // catalog lists [7, 9] it gives 9; otherwise it gives 0.
        return getDictionaryIndices().size() > 1 ? ((Integer) getDictionaryIndices().get(1)).intValue() : getCatalogIndices().size() > 1 ? ((Integer) getCatalogIndices().get(1)).intValue() : 0;
    }

    public final Dictionary getDefaultDictionary() {
        HashMap map = this.wordLists;
        DictionaryKind kind = DictionaryKind.getCurrent();
        // VERBTABELLEN and AEB start from the catalog lists and every other kind from the
        // dictionary lists. An empty choice falls back to the dictionary lists, and to null if
        // those are empty too.
        JNIEngine.eWordListType eWordListType = kind != DictionaryKind.VERBTABELLEN && kind != DictionaryKind.AEB
                ? JNIEngine.eWordListType.DICTIONARY : JNIEngine.eWordListType.CATALOG;
        List list = (List) map.get(eWordListType);
        if (list.isEmpty()) {
            list = (List) this.wordLists.get(JNIEngine.eWordListType.DICTIONARY);
        }
        if (list.isEmpty()) {
            return null;
        }
        // Returns the main dictionary after switching it to that list, so its current list changes
        // for every user of it.
        return this.mainDictionary.selectList(((Integer) list.get(0)).intValue());
    }

    public final Dictionary getMainDictionary() {
        return this.mainDictionary;
    }

    /**
     * Each part is released or closed only if set; the fields keep their references afterwards.
     */
    public final void releaseAll() {
        if (this.mainDictionary != null) {
            this.mainDictionary.release();
        }
        if (this.secondDictionary != null) {
            this.secondDictionary.release();
        }
        if (this.thirdDictionary != null) {
            this.thirdDictionary.release();
        }
        if (this.fourthDictionary != null) {
            this.fourthDictionary.release();
        }
        if (this.extraDictionary != null) {
            this.extraDictionary.release();
        }
        if (this.settings != null) {
            this.settings.close();
        }
        if (this.dictionaryInfo != null) {
            this.dictionaryInfo.close();
        }
        if (this.dictionaryMap != null) {
            this.dictionaryMap.closeAll();
        }
    }

    // Card lists: the front (main) and back (copy) sides of flash cards.
    public final boolean hasCardLists() {
        return hasFlashCards();
    }

    public final List getMainLists() {
        return getFlashFrontIndices();
    }

    public final List getCopyLists() {
        return getFlashBackIndices();
    }

    /** Lists whose entries are articles, and the lists a word is searched in for its card. */
    public final List getArticleLists() {
        return getDictionaryIndices();
    }

    public final List getSearchLists() {
        return getDictionaryIndices();
    }

    public final List getFullTextLists() {
        return getFullSearchIndices();
    }

    /** Dictionary lists of the pair, in list order. */
    public final List<Integer> getListsForPair(PagePair pair) {
        List<Integer> result = new ArrayList<Integer>();
        // Mixed lists are included here, unlike in keyIndex.
        for (Object id : getDictionaryIndices()) {
            if (pair.equals(this.mainDictionary.getWordList((Integer) id).getPair())) {
                result.add((Integer) id);
            }
        }
        return result;
    }

    /** Dictionary lists whose source language has this engine (byte-swapped) code. */
    public final LinkedList<Integer> getListsForLanguage(int languageCode) {
        LinkedList<Integer> result = new LinkedList<Integer>();
        for (Object id : getDictionaryIndices()) {
            if (this.mainDictionary.getWordList((Integer) id).getSourceLanguage() == languageCode) {
                result.add((Integer) id);
            }
        }
        return result;
    }

    /** The list the main dictionary is on, which the word list navigator keeps current. */
    public final int getCurrentListIndex() {
        return this.mainDictionary.getCurrentListId();
    }

    /** Makes the list current in the main dictionary, which lookups use. */
    public final void select(int listId) {
        this.mainDictionary.selectList(listId);
    }

    /** Dictionary lists that mix the words of both languages. */
    public final List<Integer> getMergedListIds() {
        List<Integer> result = new ArrayList<Integer>();
        // These are exactly the dictionary lists the constructor left out of keyIndex.
        for (Object id : getDictionaryIndices()) {
            if (this.mainDictionary.isMixedList((Integer) id)) {
                result.add((Integer) id);
            }
        }
        return result;
    }

    /** The main dictionary serves lookups; searches run on the fourth engine so the list stays. */
    public final Dictionary getDictionary() {
        return this.mainDictionary;
    }

    public final Dictionary getTaskDictionary() {
        return this.fourthDictionary;
    }

    /** History ids (word indexes) stay valid in lists whose words the engine keeps in order. */
    public final boolean hasWordIds(int listId) {
        return getDictionaryIndices().contains(listId) || getCatalogIndices().contains(listId);
    }

    /** Stops the searches of all engines of the set. */
    public final void stop() {
        this.mainDictionary.stopSearch();
        this.secondDictionary.stopSearch();
        this.thirdDictionary.stopSearch();
        this.fourthDictionary.stopSearch();
        this.extraDictionary.stopSearch();
    }

    public final Set getKeys() {
        // Builds a new set of PagePairs from the keyIndex strings, so only non-mixed dictionary
        // pairs appear; pairs with only a full-text list are absent.
        HashSet hashSet = new HashSet();
        Iterator it = this.keyIndex.keySet().iterator();
        while (it.hasNext()) {
            hashSet.add(new PagePair((String) it.next()));
        }
        return hashSet;
    }
}
