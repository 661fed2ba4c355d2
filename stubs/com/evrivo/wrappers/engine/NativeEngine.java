/*
 * Reads a text base whose first line picks the reader: game bases go to GameBase, and while it is
 * set the list, word and language calls answer from it. Otherwise each DICTIONARY list gets the
 * headwords of its source language, sorted by key() with ties broken by raw string order. List
 * indexes run over the base lists first, then the search lists, so search list k is index
 * lists.size() + k. Each search appends a list and makes it current, and stopSearch drops them all
 * and returns to baseList. getWord records the index that picture lookups read, and open must run
 * before any query.
 */
package com.evrivo.wrappers.engine;

import android.util.Base64;


import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the native dictionary engine library (the object behind JNIEngine.jni,
 * nativeEngine and nativeCore). It reads the project's sample base, a plain UTF-8 text file
 * ("SDCT 1", see src/main/assets/promo/deen_sample.sdc), and answers the calls the Java wrapper
 * makes: list info, paging by index, headword lookup, full-text, wildcard, fuzzy, anagram and
 * spelling searches (each adds a REGULAR_SEARCH list), direction switch, pictures, sounds, and
 * articles delivered to the listener as nodes.
 */
public final class NativeEngine {

    static final class Entry {
        String lang;
        String head;
        final List<String[]> lines = new ArrayList<String[]>();
        int picture = -1;
        String sound;
        String text = "";
    }

    static final class Row {
        final String word;
        final Entry entry;
        int realList = -1;
        int realIndex = -1;

        Row(String word, Entry entry) {
            this.word = word;
            this.entry = entry;
        }
    }

    static final class WList {
        String type;
        String from;
        String to;
        String name;
        final List<Row> rows = new ArrayList<Row>();
    }

    public static final int VERSION = 1;

    private static int nextId = 1;

    /** Open bases, so that their search lists can be dropped at once. */
    private static final List<NativeEngine> open = new ArrayList<NativeEngine>();

    private final int id = nextId++;
    private final Map<String, String> info = new HashMap<String, String>();
    private final List<WList> lists = new ArrayList<WList>();
    private final List<WList> searchLists = new ArrayList<WList>();
    private final List<Entry> entries = new ArrayList<Entry>();
    private final List<byte[]> pictures = new ArrayList<byte[]>();
    private final Map<String, byte[]> blobs = new HashMap<String, byte[]>();
    private final Map<String, Integer> pictureIds = new HashMap<String, Integer>();
    private int current = -1;
    private int currentWord = -1;
    private int baseList = 0;
    private JNIEngine owner;

    /** Game bases (first line "SDCG 1") are read and answered by GameBase. */
    GameBase game;

    NativeEngine(JNIEngine owner) {
        this.owner = owner;
    }

    // ---- opening ----

    /** A reader of the base that starts at the offset (its place in the package, or 0 for a file). */
    public static BufferedReader openAt(String path, long offset) throws IOException {
        FileInputStream input = new FileInputStream(path);
        long skipped = 0;
        while (skipped < offset) {
            long n = input.skip(offset - skipped);
            if (n <= 0) {
                input.close();
                throw new IOException("cannot reach offset " + offset + " in " + path);
            }
            skipped += n;
        }
        return new BufferedReader(new InputStreamReader(input, "UTF-8"));
    }

    void open(String path, long offset) throws IOException {
        BufferedReader reader = openAt(path, offset);
        try {
            String magic = reader.readLine();
            if ("SDCG 1".equals(magic)) {
                game = new GameBase(reader);
                return;
            }
            if (!"SDCT 1".equals(magic)) throw new IOException("not a sample dictionary base: " + path);
            read(reader);
        } finally {
            reader.close();
        }
        current = lists.isEmpty() ? -1 : 0;
        synchronized (open) {
            open.add(this);
        }
    }

    public static void clearSearchIndexes() {
        synchronized (open) {
            for (NativeEngine engine : open) {
                synchronized (engine.owner) {
                    engine.stopSearch();
                }
            }
        }
    }

    private void read(BufferedReader reader) throws IOException {
        Entry entry = null;
        List<String[]> pictureRefs = new ArrayList<String[]>();
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.length() == 0 || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            String tag = f[0];
            if ("END".equals(tag) && f.length == 1) break;
            if ("INFO".equals(tag)) {
                for (int i = 1; i < f.length; i++) {
                    int eq = f[i].indexOf('=');
                    info.put(f[i].substring(0, eq), f[i].substring(eq + 1));
                }
            } else if ("LIST".equals(tag)) {
                WList list = new WList();
                list.type = f[1];
                list.from = f[2];
                list.to = f[3];
                list.name = f[4];
                lists.add(list);
            } else if ("ENTRY".equals(tag)) {
                entry = new Entry();
                entry.lang = f[1];
                entry.head = f[2];
                entries.add(entry);
            } else if ("BLOB".equals(tag)) {
                blobs.put(f[1], Base64.decode(f[2], Base64.DEFAULT));
            } else if (entry != null) {
                if ("IMG".equals(tag)) pictureRefs.add(new String[]{String.valueOf(entries.size() - 1), f[1]});
                else if ("SOUND".equals(tag)) entry.sound = f[1];
                // Only the article's words are searched in full text, not its file names.
                else for (int i = 1; i < f.length; i++) entry.text += " " + f[i];
                entry.lines.add(f);
            }
        }
        for (String[] ref : pictureRefs) {
            Integer index = pictureIds.get(ref[1]);
            if (index == null) {
                pictureIds.put(ref[1], index = pictures.size());
                pictures.add(blobs.get(ref[1]));
            }
            entries.get(Integer.parseInt(ref[0])).picture = index;
        }
        // Word lists hold the headwords of their source language, full-text lists are searched
        // through the articles of theirs.
        for (WList list : lists) {
            if (!"DICTIONARY".equals(list.type)) continue;
            for (Entry e : entries) {
                if (e.lang.equals(list.from)) list.rows.add(new Row(e.head, e));
            }
            sort(list.rows);
        }
    }

    private void sort(List<Row> rows) {
        Collections.sort(rows, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                int result = compareStrings(a.word, b.word);
                return result != 0 ? result : a.word.compareTo(b.word);
            }
        });
    }

    // ---- text rules ----

    /** Dictionary order: case, accents and ß are ignored. */
    static String key(String text) {
        if (text == null) return "";
        String lower = text.toLowerCase(Locale.ROOT).replace("ß", "ss");
        return Normalizer.normalize(lower, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    int compareStrings(String a, String b) {
        return key(a).compareTo(key(b));
    }

    // ---- lists ----

    private WList list(int index) {
        if (index < 0) return null;
        if (index < lists.size()) return lists.get(index);
        index -= lists.size();
        return index < searchLists.size() ? searchLists.get(index) : null;
    }

    private WList currentList() {
        return list(current);
    }

    int getListCount() {
        return lists.size();
    }

    int getWordListCount() {
        return lists.size() + searchLists.size();
    }

    int selectList(int index) {
        if (game != null) return game.selectList(index);
        if (list(index) == null) return 1;
        current = index;
        currentWord = -1;
        if (index < lists.size()) baseList = index;
        return 0;
    }

    int getCurrentListId() {
        return current;
    }

    int getWordCount() {
        if (game != null) return game.getWordCount();
        WList list = currentList();
        return list == null ? 0 : list.rows.size();
    }

    String getWord(int index, int field) {
        if (game != null) return game.getWord(index, field);
        WList list = currentList();
        if (list == null || index < 0 || index >= list.rows.size() || field != 0) return null;
        currentWord = index;
        return list.rows.get(index).word;
    }

    /** No word is current afterwards. */
    void reset() {
        currentWord = -1;
    }

    int getCurrentIndex() {
        return currentWord;
    }

    boolean checkIndex(int index) {
        return index >= 0 && index < getWordCount();
    }

    String getListType(int index) {
        WList list = list(index);
        return list == null ? null : list.type;
    }

    String getListLanguage(int index, boolean target) {
        if (game != null) return target ? game.getLanguageTo() : game.getLanguageFrom();
        WList list = list(index);
        return list == null ? null : target ? list.to : list.from;
    }

    String getListName(int index) {
        WList list = list(index);
        return list == null ? null : list.name;
    }

    String getInfo(String name) {
        return info.get(name);
    }

    /** Lower bound of the text in the current list, clamped to the last index. */
    private int lowerBound(String text) {
        WList list = currentList();
        if (list == null || list.rows.isEmpty()) return -1;
        int low = 0, high = list.rows.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (compareStrings(list.rows.get(mid).word, text) < 0) low = mid + 1;
            else high = mid;
        }
        return Math.min(low, list.rows.size() - 1);
    }

    /** Index of the first word equal to the text by dictionary rules, or -1. */
    int findWord(String text) {
        int index = lowerBound(text);
        return index >= 0 && compareStrings(currentList().rows.get(index).word, text) == 0 ? index : -1;
    }

    // ---- native calls made by the wrapper's callers ----

    public int getId() {
        return id;
    }

    public int getDictionaryID(int id) {
        return (int) Long.parseLong(info.get("id"), 16);
    }

    public int getBrand(int id) {
        return Integer.parseInt(info.get("brand"));
    }

    public String getLanguageTo(int id) {
        return getListLanguage(current, true);
    }

    public int getRealNumberOfVariants(int id) {
        return game != null ? game.getRealNumberOfVariants() : 1;
    }

    public int localIndex2GlobalIndex(int id, int local) {
        return game != null ? game.localIndex2GlobalIndex(local) : local;
    }

    public int getScrollIndex(int id, int listIndex, String text) {
        int saved = current;
        current = listIndex;
        int index = lowerBound(text);
        current = saved;
        return index;
    }

    public int getWordByText(int id, String text) {
        int index = lowerBound(text);
        currentWord = index;
        return index;
    }

    public String getWordByIndexByListIndex(int id, int listIndex, int index, int field) {
        WList list = list(listIndex);
        return list == null || index < 0 || index >= list.rows.size() || field != 0 ? null : list.rows.get(index).word;
    }

    public boolean isMixedList(int id, int listIndex) {
        return false;
    }

    public String getMixedLanguages(int id, int listIndex) {
        return null;
    }

    /** Word separators of the base's languages: white space and punctuation. */
    public boolean isSeparator(int id, int c) {
        return Character.isWhitespace(c) || Character.getType(c) >= Character.DASH_PUNCTUATION
                && Character.getType(c) <= Character.OTHER_PUNCTUATION;
    }

    public int getAlphabetTypeByText(int id, String text) {
        return 0;
    }

    /** The folders opened on the way to the current level; the sample lists have no folders. */
    public LinkedList getCurrentPath(int id) {
        return new LinkedList();
    }

    public String getPathByGlobalIndex(int id, int index, String separator, int depth) {
        return getWordByIndexByListIndex(id, current, index, 0);
    }

    public int getCurrentWordPictureIndex(int id) {
        WList list = currentList();
        return list == null || currentWord < 0 || currentWord >= list.rows.size() ? -1 : list.rows.get(currentWord).entry.picture;
    }

    public byte[] getWordPicture(int id, int index, int quality) {
        return index >= 0 && index < pictures.size() ? pictures.get(index) : null;
    }

    public int getRealListIndex(int id, int index) {
        WList list = currentList();
        return list == null || index < 0 || index >= list.rows.size() ? -1 : list.rows.get(index).realList;
    }

    public int getRealGlobalIndex(int id, int index) {
        WList list = currentList();
        return list == null || index < 0 || index >= list.rows.size() ? -1 : list.rows.get(index).realIndex;
    }

    /** The sample base has no catalogue lists, so no entry has real indexes of its own. */
    public int getRealIndexesCount(int id, int listIndex) {
        return 0;
    }

    public int[] getRealIndexes(int id, int listIndex, int which) {
        return new int[]{-1, -1};
    }

    /** A stored link is the word's index in its list; -1 when the list no longer has it. */
    public int getIdByLink(int id, int listIndex, int wordIndex, int unused) {
        WList list = list(listIndex);
        return list != null && wordIndex >= 0 && wordIndex < list.rows.size() ? wordIndex : -1;
    }

    /** A history element holds the word's bytes (JNIEngine.getWordBytes); its index in the current list. */
    public int checkHistoryElementRaw(int id, byte[] element) {
        return element == null ? -1 : findWord(new String(element, StandardCharsets.UTF_8));
    }

    public String getStrOfMass(int id, String word, int a, int b) {
        return key(word);
    }

    public List getStyleInfo(int id) {
        return ArticleNodes.styles();
    }

    public void setSpeexBuffer(byte[] buffer, int length) {
    }

    public LinkedList tokenizeStringByDatabaseDelims(int id, String text) {
        LinkedList tokens = new LinkedList();
        for (String token : text.split("[\\s\\p{Punct}]+")) {
            if (token.length() > 0) tokens.add(token);
        }
        return tokens;
    }

    /** Switches to the list of the other direction when the text is not a headword of the current one. */
    public boolean switchDirection(int id, String text) {
        if (findWord(text) >= 0) return false;
        int paired = pairedList(baseList);
        if (paired < 0) return false;
        int saved = current;
        current = paired;
        boolean found = findWord(text) >= 0;
        current = found ? paired : saved;
        if (found) baseList = paired;
        return found;
    }

    public boolean switchCurrentDirection(int id) {
        int paired = pairedList(baseList);
        if (paired < 0) return false;
        selectList(paired);
        return true;
    }

    private int pairedList(int index) {
        WList from = list(index);
        if (from == null) return -1;
        for (int i = 0; i < lists.size(); i++) {
            WList other = lists.get(i);
            if (i != index && other.type.equals(from.type) && other.from.equals(from.to) && other.to.equals(from.from)) return i;
        }
        return -1;
    }

    // ---- searches: each fills a new REGULAR_SEARCH list, which becomes current ----

    private WList dictionaryListOf(String lang) {
        for (WList list : lists) {
            if ("DICTIONARY".equals(list.type) && list.from.equals(lang)) return list;
        }
        return null;
    }

    private interface Match {
        boolean matches(Row row);
    }

    private int search(Match match, int max) {
        WList source = list(baseList);
        if (source == null) return 1;
        WList base = "DICTIONARY".equals(source.type) ? source : dictionaryListOf(source.from);
        WList result = new WList();
        result.type = "REGULAR_SEARCH";
        result.from = source.from;
        result.to = source.to;
        result.name = source.name;
        if (base != null) {
            for (int i = 0; i < base.rows.size() && result.rows.size() < max; i++) {
                Row row = base.rows.get(i);
                if (match.matches(row)) {
                    Row hit = new Row(row.word, row.entry);
                    hit.realList = lists.indexOf(base);
                    hit.realIndex = i;
                    result.rows.add(hit);
                }
            }
        }
        searchLists.add(result);
        current = lists.size() + searchLists.size() - 1;
        currentWord = -1;
        return 0;
    }

    public int prepareQueryAndDoWildCardSearch(int id, int maxResults, final String query, int max, boolean all, Object unused) {
        StringBuilder regex = new StringBuilder();
        for (char c : key(query).toCharArray()) {
            if (c == '*') regex.append(".*");
            else if (c == '?') regex.append('.');
            else regex.append(Pattern.quote(String.valueOf(c)));
        }
        final Pattern pattern = Pattern.compile(regex.toString());
        return search(new Match() {
            @Override
            public boolean matches(Row row) {
                return pattern.matcher(key(row.word)).matches();
            }
        }, maxResults);
    }

    public int doFuzzySearch(int id, String query, int max, int unused) {
        final String wanted = key(query);
        final int allowed = Math.max(1, wanted.length() / 3);
        return search(new Match() {
            @Override
            public boolean matches(Row row) {
                return distance(key(row.word), wanted) <= allowed;
            }
        }, max);
    }

    public int doAnagramSearch(int id, String query) {
        final String letters = sortedLetters(query);
        return search(new Match() {
            @Override
            public boolean matches(Row row) {
                return sortedLetters(row.word).equals(letters);
            }
        }, Integer.MAX_VALUE);
    }

    /** Words one or two edits away, nearest first; the exact word itself is no suggestion. */
    public int doSpellingSearch(int id, String query) {
        final String wanted = key(query);
        int result = search(new Match() {
            @Override
            public boolean matches(Row row) {
                int d = distance(key(row.word), wanted);
                return d > 0 && d <= 2;
            }
        }, Integer.MAX_VALUE);
        Collections.sort(currentList().rows, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                return distance(key(a.word), wanted) - distance(key(b.word), wanted);
            }
        });
        return result;
    }

    /** All words of the query must occur in the article (headword, translations, examples). */
    public int doFullTextSearch(int id, String query, int max) {
        final LinkedList tokens = tokenizeStringByDatabaseDelims(id, query);
        return search(new Match() {
            @Override
            public boolean matches(Row row) {
                String text = " " + key(row.entry.head + " " + row.entry.text).replaceAll("[\\p{Punct}]", " ") + " ";
                for (Object token : tokens) {
                    if (!text.contains(" " + key((String) token) + " ")) return false;
                }
                return !tokens.isEmpty();
            }
        }, max);
    }

    public String prepareQueryForFullTextSearch(int id, String text, int listIndex, Object morphology) {
        return text;
    }

    public Object[] prepareQueryForSortingSearchResults(int id, String text, Object morphology) {
        return tokenizeStringByDatabaseDelims(id, text).toArray();
    }

    /** Headwords equal to one of the query words come first; the rest keep dictionary order. */
    public int sortSearchListRelevant(int id, int listIndex, String query, final Object[] words, int mode) {
        WList list = list(listIndex);
        if (list == null) return 1;
        Collections.sort(list.rows, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                return rank(a) - rank(b);
            }

            private int rank(Row row) {
                for (Object word : words) {
                    if (key(row.word).equals(key((String) word))) return 0;
                }
                return 1;
            }
        });
        return 0;
    }

    void stopSearch() {
        searchLists.clear();
        if (current >= lists.size()) {
            current = baseList;
            currentWord = -1;
        }
    }

    private static String sortedLetters(String word) {
        char[] chars = key(word).replace(" ", "").toCharArray();
        java.util.Arrays.sort(chars);
        return new String(chars);
    }

    static int distance(String a, String b) {
        int[] previous = new int[b.length() + 1];
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) previous[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                row[j] = Math.min(Math.min(row[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = row;
            row = swap;
        }
        return previous[b.length()];
    }

    // ---- articles and sounds ----

    Entry entryAt(int index) {
        WList list = currentList();
        return list == null || index < 0 || index >= list.rows.size() ? null : list.rows.get(index).entry;
    }

    /** Delivers the article of the word at the index in the current list to the wrapper's listener. */
    public int translateWord(int id, int index) {
        Entry entry = entryAt(index);
        if (entry == null) return 1;
        TranslationCallback listener = owner.listener;
        if (listener != null) {
            ArticleNodes.deliver(entry, index, this, listener);
        } else if (owner.appState != null) {
            // Without a listener the article goes to the app state's open page.
            ArticleNodes.deliver(entry, index, this, new AppStateCallback(owner.appState));
        }
        return 0;
    }

    /** The list index of the headword in the other language's list, for "see" links. */
    int linkTarget(String lang, String head) {
        WList target = dictionaryListOf(lang);
        if (target == null) return -1;
        for (int i = 0; i < target.rows.size(); i++) {
            if (compareStrings(target.rows.get(i).word, head) == 0) return i;
        }
        return -1;
    }

    int listIndexOf(String lang) {
        return lists.indexOf(dictionaryListOf(lang));
    }

    byte[] soundOf(int index) {
        Entry entry = entryAt(index);
        return entry == null || entry.sound == null ? null : blobs.get(entry.sound);
    }

    void close() {
        synchronized (open) {
            open.remove(this);
        }
        lists.clear();
        searchLists.clear();
        entries.clear();
        current = -1;
        game = null;
    }
}
