package com.evrivo.wrappers.engine;

import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Java side of the dictionary engine. One instance is one open base; the list and word calls act
 * on the engine's current list and current word, which every call may change.
 */
public class JNIEngine {

    public enum eWordListType {
        DICTIONARY, CATALOG, ADDITIONAL_INFO, FULL_SEARCH_TEXT, FULL_TEXT_AUXILIARY, MORPHOLOGY_ARTICLES,
        ARTICLES_HIDE_INFO, FLASH_CARDS_FRONT, FLASH_CARDS_BACK, REGULAR_SEARCH, IN_APP
    }

    static {
        try {
            AppUtils.loadNativeLibrary("sdcengine", "libsdcengine.so");
        } catch (UnsatisfiedLinkError e) {
            // Without the library the Java engine of stubs/ serves; loadNativeLibrary logged why.
        }
    }

    public final NativeEngine jni = new NativeEngine(this);
    public final NativeEngine nativeEngine = jni;
    public final NativeEngine nativeCore = jni;

    TranslationCallback listener;
    AppState appState;
    private int mode;

    public void open(String path, long offset) throws IOException {
        jni.open(path, offset);
    }

    public void close() {
        jni.close();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAppState(AppState appState) {
        this.appState = appState;
    }

    public void setDictionaryManager(AppState appState) {
        setAppState(appState);
    }

    public void setListener(TranslationCallback listener) {
        this.listener = listener;
    }

    /** A filter is a listener that may drop blocks; the engine keeps one listener at a time. */
    public void setFilter(TranslationCallback filter) {
        setListener(filter);
    }

    public EngineInfo getInfo() {
        return new EngineInfo(this);
    }

    public String getMajorKey() {
        return jni.getInfo("major");
    }

    public String getMinorKey() {
        return jni.getInfo("minor");
    }

    public String getWordBase() {
        return getMajorKey() + "." + getMinorKey();
    }

    public int getListCount() {
        return jni.getListCount();
    }

    public int getWordListCount() {
        return jni.getWordListCount();
    }

    public int getWordListsCount() {
        return jni.getWordListCount();
    }

    public ListInfo getListInfo(int listIndex) {
        return new ListInfo(this, listIndex);
    }

    public AlphabetType getAlphabetType(int listIndex) {
        return AlphabetType.fromValue(jni.getAlphabetTypeByText(jni.getId(), ""));
    }

    public boolean isSortedList(int listIndex) {
        return getListInfo(listIndex).getType() != eWordListType.REGULAR_SEARCH;
    }

    public boolean isWordFound(int listIndex) {
        int current = jni.getCurrentListId();
        boolean found = jni.selectList(listIndex) == 0 && jni.getWordCount() > 0;
        jni.selectList(current);
        return found;
    }

    public int selectList(int listIndex) {
        return jni.selectList(listIndex);
    }

    /** Makes the word at the index current; -1 clears the current word. */
    public int selectListIndex(int index) {
        if (index == -1) {
            reset();
            return 0;
        }
        return jni.checkIndex(index) && jni.getWord(index, 0) != null ? 0 : 1;
    }

    public int getCurrentList() {
        return jni.getCurrentListId();
    }

    public int getCurrentListId() {
        return jni.getCurrentListId();
    }

    public String getLanguageFrom() {
        return jni.getListLanguage(jni.getCurrentListId(), false);
    }

    public void setDirection(int direction) {
        if (jni.game != null) {
            jni.game.setDirection(direction);
            return;
        }
        // Direction n is the n-th dictionary list of the base.
        for (int i = 0; i < getListCount(); i++) {
            if (getListInfo(i).getType() == eWordListType.DICTIONARY && direction-- == 0) {
                selectList(i);
                return;
            }
        }
    }

    public int getWordCount() {
        return jni.getWordCount();
    }

    public String getWord(int index, int variant) {
        return jni.getWord(index, variant);
    }

    public byte[] getWordBytes(int index) {
        String word = jni.getWordByIndexByListIndex(jni.getId(), jni.getCurrentListId(), index, 0);
        return word == null ? null : word.getBytes(StandardCharsets.UTF_8);
    }

    /** The lists have one column, the headword (variant type 0). */
    public int getVariantIndex(int variantType) {
        return variantType == 0 ? 0 : -1;
    }

    public int getCurrentIndex() {
        return jni.getCurrentIndex();
    }

    public int getCurrentGlobalIndex() {
        return jni.getCurrentIndex();
    }

    /** The current word's sound number (its index), or -1 when it has no sound. */
    public int getCurrentRank() {
        return jni.soundOf(jni.getCurrentIndex()) == null ? -1 : jni.getCurrentIndex();
    }

    public int getStartIndex() {
        return 0;
    }

    public void reset() {
        jni.reset();
    }

    public boolean checkIndex(int index) {
        return isHierarchyItem(index);
    }

    public boolean isHierarchyItem(int index) {
        return jni.game != null && jni.game.isHierarchyItem(index);
    }

    public List getHierarchy(int globalIndex) {
        return jni.game != null ? jni.game.getHierarchy(globalIndex) : new ArrayList();
    }

    public byte[] getBlob(int globalIndex) {
        return jni.game != null ? jni.game.getBlob(globalIndex) : getWordBytes(globalIndex);
    }

    public LinkedList getPossibleWordPaths(int index) {
        LinkedList paths = new LinkedList();
        paths.add(index);
        return paths;
    }

    public int compareStrings(String a, String b) {
        return jni.compareStrings(a, b);
    }

    public int compareTexts(String a, String b) {
        return jni.compareStrings(a, b);
    }

    /** Case and accents count here, unlike compareStrings. */
    public int compareExact(String a, String b) {
        return a.compareTo(b);
    }

    public int compareIndexes(int i, int j) {
        return compareStrings(getWord(i, 0), getWord(j, 0));
    }

    public int getWordIndex(String text) {
        return jni.findWord(text);
    }

    /** With exact false, the nearest word's index when the text itself is missing. */
    public int getWordIndex(String text, boolean exact) {
        return exact ? jni.findWord(text) : jni.getWordByText(jni.getId(), text);
    }

    public int findWord(String text, boolean exact) {
        return getWordIndex(text, exact);
    }

    /** The number of words in the current list that contain the text after the prefix. */
    public int findWord(String text, String prefix) {
        int count = 0;
        for (int i = 0; i < getWordCount(); i++) {
            String word = getWord(i, 0);
            if (word.startsWith(prefix) && word.substring(prefix.length()).contains(text)) count++;
        }
        return count;
    }

    public int findWordByTypes(int[] types, String[] texts, boolean whole) {
        return findWordByVariants(types, texts, whole);
    }

    /** First word whose columns match every non-null text; whole false allows a prefix. */
    public int findWordByVariants(int[] types, String[] texts, boolean whole) {
        for (int i = 0; i < getWordCount(); i++) {
            boolean matches = true;
            for (int k = 0; k < types.length && matches; k++) {
                if (texts[k] == null) continue;
                int field = getVariantIndex(types[k]);
                String value = field == -1 ? null : getWord(i, field);
                matches = value != null && (whole ? compareStrings(value, texts[k]) == 0
                        : NativeEngine.key(value).startsWith(NativeEngine.key(texts[k])));
            }
            if (matches) return i;
        }
        return -1;
    }

    public void stopSearch() {
        jni.stopSearch();
    }

    /** Hands the word's sound to the app state's handler, which plays it as a file. */
    public void playSound(int index, int type) {
        byte[] sound = jni.soundOf(index);
        if (sound != null && appState != null) {
            appState.getHandler().queueAudio(sound, 0, 4);
        }
    }
}
