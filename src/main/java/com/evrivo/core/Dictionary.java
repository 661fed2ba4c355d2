/*
 * Wraps one native dictionary engine and turns its word lists into WordItem objects for the UI. It
 * selects lists, finds words by text, by several columns or by stored history data, and fills each
 * WordItem from the engine's columns, list info, pictures and paths. Most engine calls run inside
 * synchronized(engine), because the engine keeps a current list, a current position and search
 * results as shared state. For that reason several methods save the current list, switch with
 * selectList and switch back afterwards. Morphology comes from the LookupEngine holder or its
 * paired holder, chosen by the current source language, and startTask runs searches on one shared
 * background thread and reports back on the main thread.
 */
package com.evrivo.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParseException;
import com.larvalabs.svgandroid.SVGParser;
import com.evrivo.core.storage.ItemEntry;
import com.evrivo.info.MorphologyInfo;
import com.evrivo.morphology.MorphoEntry;
import com.evrivo.morphology.jni.Native;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.publisher.ShareAppProvider;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.wordlist.DictionaryMeta;
import com.evrivo.wordlist.WordListProvider;
import com.evrivo.wrappers.engine.AlphabetType;
import com.evrivo.wrappers.engine.EngineInfo;
import com.evrivo.wrappers.engine.WordListPosition;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.ListInfo;
import com.evrivo.wrappers.morphology.FormLookup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.model.CardKey;

public class Dictionary {

    /**
     * Native engine behind every lookup, also returned by getEngine. It is the lock object for all
     * engine state, so a sequence of calls that must see the same current list has to hold this
     * lock for the whole sequence, as startTask does.
     */
    final JNIEngine engine;

    private Context context;
    /**
     * Chooses how findExactWordIndex checks its first hit: with the engine's exact comparison when
     * true, or with compareTexts otherwise. It is set only through setExactMatch.
     */
    private boolean exactMatch;
    private WordListProvider wordListProvider;
    /**
     * Created lazily by getAudioPlayer as a DictionaryImageSource over this dictionary, then
     * reused on later calls.
     */
    private ResourceSource audioPlayer;
    /**
     * Engine major and minor key joined by a dot, read once in the constructor after the engine
     * mode has been set.
     */
    public final String dictionaryName;
    private final int dictionaryId;
    /**
     * Morphology holder for one language. It, or its paired holder, is used only when its
     * morphology language matches the current list's source language (see getCurrentWrapper).
     */
    private final LookupEngine dictionaryHolder;

    /**
     * Created on the first addObserver call; release notifies it before closing the engine.
     */
    private Observers dataObserver;

    /**
     * Cache for hasPairedList. It is null until the first call computes it, and after that the
     * stored answer is returned without asking the engine again.
     */
    private Boolean hasPairedDictionary = null;
    private final DictionarySet languageConfig;

    private Pattern tabPattern = Pattern.compile("\t");

    /**
     * Result limit that startTask passes to wildCardSearch; fuzzySearch and fullTextSearch pass
     * their own literal limit of 200.
     */
    private static final int MAX_RESULTS = 200;

    /** One search thread for all dictionaries, so searches run in the order they are started. */
    private static final ExecutorService SEARCH_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Trims text coming from the engine but keeps null as null, so callers can still tell an
     * absent column from present text.
     */
    private static String trimOrNull(String string) {
        return string != null ? string.trim() : string;
    }

    /**
     * Sets the engine mode before anything else is read. EngineSettings.mode is turned into the
     * engine's index by subtracting one, so mode 2 becomes index 1. Only after that are the
     * dictionary id and key read, so both come from the engine in its new mode.
     */
    public Dictionary(Context context, JNIEngine engine, LookupEngine dictionaryHolder, DictionarySet dictionaryLang) {
        super();
        this.context = context;
        this.engine = engine;
        this.dictionaryHolder = dictionaryHolder;
        this.languageConfig = dictionaryLang;

        int index = EngineSettings.mode - 1;
        synchronized (this.engine) {
            this.engine.setMode(index);
        }
        dictionaryId = getDictionaryId();
        dictionaryName = getDictionaryKey();

    }

    /**
     * Reads the engine's current index. Callers read it right after positioning the engine on a
     * word (via getWordText, getWordIndex or lookupWordIndex) and store it as the word's card
     * index. A value of -1 makes them fall back to findIndex.
     */
    private int getCurrentIndex() {
        synchronized (engine) {
            return engine.getCurrentIndex();
        }
    }

    /**
     * Copies the raw info_sign resource into memory in 4096-byte chunks. On an IOException the
     * trace is printed and null is returned. The stream is closed whenever it was opened, and
     * errors from closing are ignored.
     */
    private byte[] readInfoSignBytes() {
        InputStream resourceStream = null;
        byte[] result = null;
        try {
            resourceStream = context.getResources().openRawResource(R.raw.info_sign);
            ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int bytesRead = 0;
            while ((bytesRead = resourceStream.read(chunk)) != -1) {
                bufferStream.write(chunk, 0, bytesRead);
            }
            bufferStream.close();
            result = bufferStream.toByteArray();
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            if (null != resourceStream) {
                try {
                    resourceStream.close();
                } catch (Exception closeException) {
                }
            }
        }
        return result;
    }

    /**
     * Native morphology of the holder that matches the current language. It is null when no holder
     * matches or the holder has no morphology, and the engine's query preparation receives it
     * either way.
     */
    private Native getNativeMorphology() {
        LookupEngine wrapper = getCurrentWrapper();
        return wrapper != null && wrapper.getMorphology() != null ? wrapper.getMorphology().getNative() : null;
    }

    /**
     * Находит индекс "карточки" для переданного <code>Word</code>
     * в словаре текущего языка.
     *
     * @param word
     */
    private int findIndex(WordItem word, String filterText) {
        int result = -1;
        // Only looks in the DictionaryMeta when the word's first language equals the current
        // list's source language. In any other case, or when the provider has no entry, the result
        // stays -1.
        if (getCurrentLanguage() == word.getMeta().getFirst()
                .id) {
            DictionaryMeta meta = getCurrentDictionary();
            if (null != meta) {
                result = meta.findCardIndex(word, filterText);
            }
        }
        return result;
    }

    /**
     * Passes the threshold and a morphology object, which may be null, to the engine's query
     * preparation, and returns the prepared query string.
     */
    private String prepareFullTextSearch(String keyboardText, int threshold, Object object) {
        String result = null;
        synchronized (engine) {
            result = engine.jni.prepareQueryForFullTextSearch(engine.jni.getId(), keyboardText, threshold,
                    object);
        }
        return result;
    }

    /**
     * Собирает индексы подряд идущих записей, совпадающих с переданным <code>Word</code>,
     * в виде пар (текущий список - найденный индекс в текущем списке).
     *
     * @param curListIndex
     * @param word
     */
    private List collectPairedIndexes(int curListIndex, WordItem word) {

        List indexes = new ArrayList();
        // Starts from the first entry whose main text and headword match the word as whole words.
        // A result of -1 means no entry matched, and an empty list is returned.
        int wordIndex = findIndexByTwoFields(word.getText(), word.getHeadword(), true);
        if (wordIndex >= 0) {
            // Walks forward while each next entry has the same column-0 text by dictionary rules
            // and the same headword. The headword counts as the same when it is literally equal
            // (two nulls included) or equal by compareTexts. For example, matches at 10 and 11
            // followed by a different text at 12 give (list,10) and (list,11).
            do {
                indexes.add(new Pair(curListIndex, wordIndex));
                wordIndex++;
                // Stops at the end of the list before reading past the last entry.
                if (wordIndex >= getWordCount())
                    break;

                String nextMain = getWordText(wordIndex);
                String nextHead = getWordTextAt(wordIndex, 3);

                if (compareTexts(word.getText(), nextMain) != 0)
                    break;

                {
                    String headText = word.getHeadword();
                    if (!TextUtils.equals(headText, nextHead)
                            && compareTexts(headText, nextHead) != 0)
                        break;
                }
            } while (true);
        }
        return indexes;
    }

    /**
     * Turns SVG bytes into PNG bytes sized as the requested width and height times the screen
     * density. Data containing an <image element is not rasterised: a ShareAppProvider publisher
     * gets the info_sign resource bytes, and any other publisher gets the input unchanged. When
     * parsing fails, or no positive size can be found, the input bytes are returned as they are.
     */
    byte[] convertSvgToPng(byte[] bytes, int widthValue, int heightValue) {
        String encodingName = "utf-8";

        // The text is decoded as UTF-8 only to search and parse the markup. The returned bytes are
        // the input, the resource or the new PNG.
        String data = EncodingUtils.getString(bytes, encodingName);

        if (data.contains("<image")) {

            if (PublisherProfile.getInstance() instanceof ShareAppProvider) {
                bytes = readInfoSignBytes();
            }

        } else {
            SVG svg = null;
            try {
                // A parse error is swallowed, so svg stays null and the input bytes are returned.
                svg = SVGParser.getSVGFromString(data);
            } catch (SVGParseException e) {
            }

            if (null != svg) {
                int width = -1;
                int height = -1;

                // When both sizes are given they are used. Otherwise each missing side falls back
                // to the picture's own size, so width 48 and height 0 on a 100x50 picture give
                // 48x50.
                if (widthValue > 0 && heightValue > 0) {
                    width = widthValue;
                    height = heightValue;
                } else {
                    width = widthValue > 0 ? widthValue : svg.getPicture()
                            .getWidth();
                    height = heightValue > 0 ? heightValue : svg.getPicture()
                            .getHeight();
                }

                // A picture with no size of its own and no size given leaves a zero side, which
                // Bitmap.createBitmap rejects, so the original bytes are returned instead.
                if (width <= 0 || height <= 0) {
                    return bytes;
                }

                DisplayMetrics metrics = context.getResources()
                        .getDisplayMetrics();
                final float screenDensity = metrics.density;

                // Converts to device pixels and truncates, so 48x50 at density 1.5 becomes 72x75.
                int scaledWidth = (int) (width * screenDensity);
                int scaledHeight = (int) (height * screenDensity);

                Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Picture picture = svg.getPicture();
                // drawPicture with a destination Rect stretches the picture to fill the whole
                // bitmap, so the aspect ratio follows the chosen size, not the picture.
                canvas.drawPicture(picture, new Rect(0, 0, scaledWidth,
                        scaledHeight));
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    bytes = stream.toByteArray();
                }
            }
        }

        return bytes;
    }

    /**
     * Builds an article item from a list id and a position without any engine call. The list id is
     * stored as both the list id and the real list index, and the position as both the count and
     * the real global index. The card is marked unknown with -1, and resetState and mark run last.
     */
    static WordItem createWordItem(int listId, int wordIndex) {
        WordItem newWord = new WordItem();
        newWord.setListId(listId);
        newWord.setRealListIndex(listId);
        newWord.setCount(wordIndex);
        newWord.setRealGlobalIndex(wordIndex);
        newWord.setCardIndex(-1);
        newWord.setArticle(true);
        newWord.resetState();
        newWord.mark();
        return newWord;
    }

    /**
     * Fills a WordItem for position wordIndex in the current list from the engine's columns.
     * resolveResults lets stored selection data supply a missing index, and resolveCard finally
     * resolves the card through resolveWordIndex. Every read below goes to the current list, so
     * callers select the right list first.
     */
    private WordItem buildWordItem(String sourceText, int wordIndex, boolean resolveResults, boolean resolveCard) {
        WordItem result = new WordItem();
        result.setDictionaryId(dictionaryId);
        result.setDictionaryKey(dictionaryName);
        result.setDictionaryKey(dictionaryName);
        result.setListId(getCurrentListId());
        result.setText(sourceText);
        result.setCount(wordIndex);

        if (resolveResults) {
            try {

                // getHistoryEntry returns null when no morphology matches the current language,
                // and the result is stored as the source either way. Any exception in this step is
                // printed and ignored, so the item is still built from what it already has.
                result.setSource(getHistoryEntry(result.getText()));

                // Only when no index was given and the selection data found one does the item move
                // to that index and take its column-0 text from there.
                if (result.getCount() == -1 && null != result.getSource()
                        && result.getSource().wordIndex != -1) {
                    result.setCount(result.getSource().wordIndex);
                    result.setText(getWordText(result.getCount()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The position in the current list, which openWord and the fields below read as the variant
        result.setVariant(result.getCount());
        // Each field below is a separate engine column. getWordTextAt returns null when the list
        // lacks that column, so these setters may receive null.
        result.setHeadword(getWordTextAt(result.getCount(), 3));
        result.setAltText(getWordTextAt(result.getCount(), 4));
        String bcField = getWordTextAt(result.getCount(), 5);

        // Column 5 is preferred as the display text, and column 2 is used only when column 5 comes
        // back null.
        if (null != bcField) {
            result.setDisplayText(bcField);
        } else {
            result.setDisplayText(getWordTextAt(result.getCount(), 2));

        }
        result.setSortText(getWordTextAt(result.getCount(), 1));
        result.setNoteText(getWordTextAt(result.getCount(), 9));
        result.setLanguageCode(getWordTextAt(result.getCount(), 6));
        result.setMeaning(getWordTextAt(result.getCount(), 11));
        {
            // getPictureIndex positions the engine on this entry itself before reading the picture
            // index.
            int pictureIndex = getPictureIndex(result.getCount());

            result.setPictureIndex(pictureIndex);
        }

        result.setValid(isValidIndex(result.getCount()));

        // The item counts as an article only when a language config exists and its article lists
        // contain the item's getSortIndex value.
        result.setArticle(languageConfig != null ? languageConfig.getArticleLists().contains(result.getSortIndex()) : false);

        result.setListType(getCurrentWordListType());

        // For a regular search result the engine maps the result position to the real list index
        // and real global index. For any other list type, the current list and its current global
        // index are stored instead, and the picture bytes for the position are attached as the
        // item's data.
        if (getCurrentWordListType() == JNIEngine.eWordListType.REGULAR_SEARCH) {
            result.setRealListIndex(getRealListIndex(result.getCount()));
            result.setRealGlobalIndex(getRealGlobalIndex(result.getCount()));
        } else {
            result.setRealGlobalIndex(getCurrentListIndex());
            result.setRealListIndex(getCurrentListId());

            result.setData(getWordPictureBytes(result.getVariant()));
        }

        // The path text, joined with " / ", is built only for items that have results; for the
        // others it is null.
        result.setPath(getCurrentPath()).setPathText(result.hasResults() ? getPathByIndex(result.getVariant(), " / ") : null);

        // getOffset gives the list the item belongs to, which decides its language pair below.
        int listId = result.getOffset();

        PagePair pair = null;
        // In a mixed-language list, column 6 of the entry names the entry's own language, which
        // becomes the first of the pair. The partner is the list's second language when the
        // entry's language is the list's first, and the list's first language otherwise. If either
        // string is missing, pair stays null and the list's source and target languages are used
        // instead.
        if (isMixedList(listId)) {
            String word = getWordTextByListIndex(listId, result.getVariant());
            String pairLang = getMixedLanguages(listId);
            if (word != null && pairLang != null) {
                PagePair mixedPair = new PagePair(getMixedLanguages(listId));
                Language lang = Language.fromCode(word);
                boolean isLeft = mixedPair.getFirst() == lang;
                Language right = isLeft ? mixedPair.getSecond() : mixedPair.getFirst();
                pair = new PagePair(lang, right);
            }
        }

        result.setLanguagePair(pair == null ? new PagePair(getSourceLanguage(listId), getTargetLanguage(listId)) : pair);

        // Card resolution switches lists and restores them, so it runs last, after every column
        // has been read from the current list.
        if (resolveCard) {
            resolveWordIndex(result);
        }
        return result;
    }

    /**
     * Joins the path of the given global index with the given separator string.
     */
    private String getPathByIndex(int variantIndex, String string) {
        synchronized (engine) {
            return engine.jni.getPathByGlobalIndex(engine.jni.getId(), variantIndex, string, -1);
        }
    }

    /**
     * Reads a column from a given list without selecting it. The column number is mapped through
     * getListIndex(6), and when that mapping is -1 the method returns null.
     */
    private String getWordTextByListIndex(int listId, int index) {
        int field = getListIndex(6);
        if (field == -1)
            return null;
        synchronized (engine) {
            return trimOrNull(engine.jni.getWordByIndexByListIndex(engine.jni.getId(), listId, index, field));
        }
    }

    /**
     * The list info's language value passes through Utils.byteSwap, as everywhere else in this
     * class, before it is used as a language id.
     */
    private int getSourceLanguage(int listId) {
        synchronized (engine) {
            return Utils.byteSwap(engine.getListInfo(listId).getSourceLanguage());
        }
    }

    private int getTargetLanguage(int listId) {
        synchronized (engine) {
            return Utils.byteSwap(engine.getListInfo(listId).getTargetLanguage());
        }
    }

    private JNIEngine.eWordListType getWordListType(int listIndex) {
        synchronized (engine) {
            return engine.getListInfo(listIndex).getType();
        }
    }

    /**
     * Reading the word text positions the engine on the entry, and the picture index is then read
     * for that current word. Both calls run under one lock, so no other thread can move the engine
     * between them.
     */
    private int getPictureIndex(int wordIndex) {
        synchronized (engine) {
            getWordText(wordIndex);
            return engine.jni.getCurrentWordPictureIndex(engine.jni.getId());
        }
    }

    /**
     * Decodes the engine's picture (quality 100) into a square bitmap. The side is the original
     * width, or the app-icon size when either side exceeds it, and it is then multiplied by the
     * density and truncated. A 200x150 picture with a 48px icon size at density 2 becomes 96x96,
     * and a 40x30 picture at density 1 becomes 40x40. The result is null for index -1 or when the
     * engine returns no data.
     */
    private BitmapDrawable loadWordPicture(int pictureIndex) {
        BitmapDrawable drawable = null;
        if (pictureIndex != -1) {
            synchronized (engine) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                final float screenDensity = metrics.density;
                int maxSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);

                byte[] pngBytes = engine.jni.getWordPicture(engine.jni.getId(), pictureIndex, 100);
                if (pngBytes != null) {
                    Bitmap originalBitmap = BitmapFactory.decodeByteArray(pngBytes, 0, pngBytes.length);
                    int requiredSize = originalBitmap.getWidth() <= maxSize && originalBitmap.getHeight() <= maxSize ? originalBitmap
                            .getWidth() : maxSize;
                    requiredSize *= screenDensity;
                    Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, requiredSize, requiredSize, true);
                    // The original is recycled once the scaled copy exists, because only the
                    // scaled bitmap is kept.
                    originalBitmap.recycle();
                    drawable = new BitmapDrawable(bitmap);
                }
            }
        }
        return drawable;
    }


    /**
     * Maps a position in the search results to its real global index; buildWordItem uses this for
     * regular search lists.
     */
    private int getRealGlobalIndex(int offset) {
        synchronized (engine) {
            return engine.jni.getRealGlobalIndex(engine.jni.getId(), offset);
        }
    }

    /**
     * Maps a position in the search results to the index of the list the entry really lives in.
     */
    private int getRealListIndex(int offset) {
        synchronized (engine) {
            return engine.jni.getRealListIndex(engine.jni.getId(), offset);
        }
    }

    /**
     * The engine's id passes through Utils.byteSwap before being returned.
     */
    public int getDictionaryId() {
        synchronized (engine) {
            return Utils.byteSwap(engine.jni.getDictionaryID(engine.jni.getId()));
        }
    }

    /**
     * Maps a logical column number to the engine's field number. A value of -1 means the list
     * lacks that column, and callers turn it into null.
     */
    private int getListIndex(int index) {
        synchronized (engine) {
            return engine.getVariantIndex(index);
        }
    }

    private JNIEngine.eWordListType getCurrentWordListType() {
        return getWordListType(getCurrentListId());
    }

    /**
     * Returns the mixed list's language string, which buildWordItem parses into a PagePair.
     */
    private String getMixedLanguages(int listId) {
        synchronized (engine) {
            return engine.jni.getMixedLanguages(engine.jni.getId(), listId);
        }
    }

    /**
     * Current global index of the engine; buildWordItem stores it as the real global index for
     * lists that are not regular search lists.
     */
    private int getCurrentListIndex() {
        synchronized (engine) {
            return engine.getCurrentGlobalIndex();
        }
    }

    /**
     * Prepares the query and runs a wildcard search in one engine call. maxResults, the constant
     * 200, true and null are passed unchanged, and the engine's code is returned; startTask calls
     * execute() for 0 and executeAt(code) otherwise.
     */
    public final int wildCardSearch(int maxResults, String query) {
        synchronized (engine) {
            return engine.jni.prepareQueryAndDoWildCardSearch(engine.jni.getId(), maxResults, query,
                    200,
                    true, null);
        }
    }

    /**
     * Reorders the engine's search list by relevance to the query. mode, the morph array and the
     * constant 2 are passed to the engine unchanged.
     */
    public final int sortSearchResults(int mode, String query, Object[] morph) {
        synchronized (engine) {
            return engine.jni.sortSearchListRelevant(engine.jni.getId(), mode, query, morph,
                    2);
        }
    }

    /**
     * Engine text lookup, tried as the second attempt when getWordIndex finds nothing; -1 means
     * not found.
     */
    public final int lookupWordIndex(String string) {
        synchronized (engine) {
            return engine.jni.getWordByText(engine.jni.getId(), string);
        }
    }

    /**
     * Возвращает индекс в данном словаре пары переданных слов '<code>word</code>' и '
     * <code>copy</code>'.
     *
     * @param word
     * @param copy
     * @return
     */
    public final int findIndexByDualText(String word, String copy) {
        int result = -1;
        synchronized (engine) {
            // The start point is found by word, or by copy when word is absent. Both reads in the
            // loop take column 0: the entry is returned when that text equals copy, and the scan
            // continues only while the same text equals word. With "x" at 5 and 6 and "y" at 7,
            // word "x" and copy "y" return 7.
            int index = getWordIndex(word);
            if (index == -1) {
                index = lookupWordIndex(copy);
                if (index == -1)
                    return result;
            }

            // The count is read once before the loop. Java monitors are reentrant, so the helpers
            // that lock the engine again run fine inside this block.
            final int maxWordCount = getWordCount();
            String oldCopy;
            do {
                String oldWord = getWordText(index);
                oldCopy = getWordTextAt(index, 0);
                if (compareTexts(oldWord, copy) == 0) {
                    result = index;
                    break;
                }
            } while (++index < maxWordCount && compareTexts(oldCopy, word) == 0);
            return result;
        }
    }

    public final int findIndexByFields(String mainText, String head, String mean, boolean wholeWord) {
        int result = -1;
        synchronized (engine) {
            // Searches columns 0, 3 and 11 at once; these are the columns buildWordItem stores as
            // text, headword and meaning. findIndexByTwoFields passes null for the meaning.
            result = engine.findWordByVariants(new int[]{0, 3, 11}, new String[]{
                            mainText, head, mean}, wholeWord);
            return result;
        }
    }

    public final int findIndexByTwoFields(String mainText, String head, boolean wholeWord) {
        return findIndexByFields(mainText, head, null, wholeWord);
    }

    public final int checkHistoryElement(byte[] element) {
        int result = -1;
        synchronized (engine) {
            // Hands a raw history record to the engine and returns the engine's code for it.
            result = engine.jni.checkHistoryElementRaw(engine.jni.getId(), element);
        }
        return result;
    }

    public final WordItem createWordItemFromHistory(int wordCode, SelectionState nodes) {
        // getWordItem with null text reads the text at wordCode. The setters right after override
        // its text, index and list with the stored state.
        WordItem result = getWordItem(null, wordCode, false);
        result.setText(nodes.text);
        // Articles are restored by their article index and other words by their word index.
        result.setCount(nodes.isArticle ? nodes.articleIndex : nodes.wordIndex);
        result.setListId(getCurrentListId());
        result.setSource(new SelectionState(nodes));
        assignWordListIndex(result);

        // For articles, the source's card index is the item's rank. For words, the first selected
        // element's key is looked up, and only that element is used.
        if (nodes.isArticle) {
            result.getSource().cardIndex = result.getRank();
        } else if (nodes.wordIndex != -1) {
            for (int i = 0; i < nodes.elements.length; i++) {
                if (nodes.elements[i].selected) {
                    SelectionState restoredNode = result.getSource();
                    String keyForIndexLookup = Utils.toLookupKey(nodes.elements[i].key, false);

                    // lookupWordIndex is called to position the engine, and its return value is
                    // not used. getCurrentIndex is read instead, and findIndex is the fallback
                    // when it reports -1.
                    lookupWordIndex(keyForIndexLookup);
                    int foundIndex = getCurrentIndex();
                    restoredNode.cardIndex = foundIndex == -1 ? findIndex(result, keyForIndexLookup) : foundIndex;
                    break;
                }
            }

        }


        return result;
    }

    /**
     * Получает слово по данным сохранённой записи.
     *
     * @param entry
     * @param swapped если true, слово ищется по ссылке из записи.
     * @return
     */
    public final WordItem findWordItem(ItemEntry entry, boolean swapped) {

        WordItem foundWord = null;

        if (swapped) {
            // The swapped path gets the index from the entry's link and builds the item directly,
            // without selection data but with card resolution.
            foundWord = buildWordItem(entry.getText(), getIdByLink(entry.getListId(), entry.getLinkType()), false, true);
        } else {

            // Without a language code the stored list is selected. With one, switchToDictionary
            // picks the paired list whose first language has that code, and that list is selected.
            selectList(TextUtils.isEmpty(entry.getLanguageCode()) ? entry.getListId() : switchToDictionary(entry.getLanguageCode()));

            int wordIndex = -1;


            // If a headword or meaning is stored, all three columns are searched as whole words.
            // Otherwise the source-text and text pair is tried. With neither, wordIndex stays -1.
            if (entry.getHeadword() != null || entry.getMeaning() != null) {
                wordIndex = findIndexByFields(entry.getText(), entry.getHeadword(), entry.getMeaning(), true);
            } else if (entry.getSourceText() != null) {
                wordIndex = findIndexByDualText(entry.getSourceText(), entry.getText());
            }

            if (wordIndex != -1) {
                foundWord = getWordItemInternal(null, wordIndex, false, true);
                //на всякий случай
            } else {
                // When nothing was found by index, the entry's text alone is looked up; this can
                // still yield null.
                foundWord = getWordItemInternal(entry.getText(), -1, false, true);
            }

        }

        return foundWord;
    }


    public final WordItem getWordItem(String copy, int wordIndex, boolean resolveNodeds) {
        // Always resolves the card, because findKids is passed as true.
        return getWordItemInternal(copy, wordIndex, resolveNodeds, true);
    }

    /**
     * Создаёт слово по переданному тексту или индексу.
     *
     * @param theFound
     * @param wordIndex
     * @return <code>null</code>, если текст слова не найден.
     */
    public final WordItem getWordItemInternal(String theFound, int wordIndex, boolean goFinal, boolean findKids) {
        WordItem result = new WordItem();
        result.setCount(wordIndex);
        if (theFound != null) {
            result.setText(theFound);
            // A given index wins over the text; the text is searched only when the index is -1.
            if (-1 == wordIndex) {
                wordIndex = findExactWordIndex(theFound);
                result.setCount(wordIndex);
            }
        }

        if (result.getCount() != -1) {
            // At index 0, a text that compareExact ranks equal to an empty string, and that equals
            // the requested text ignoring case, has its index reset to -1 before the text is read.
            if (result.getCount() == 0 && result.getText() != null) {
                if (engine.compareExact(result.getText(), "") == 0) {
                    if (result.getText().equalsIgnoreCase(theFound)) {
                        result.setCount(-1);
                    }

                }
            }
            // The text is replaced by the list's own column-0 text at that index, so the item's
            // spelling follows the dictionary.
            result.setText(getWordText(result.getCount()));
        }


        // A null text, for example when the list has no text at the index, yields null instead of
        // an item.
        return result.getText() == null ? null : buildWordItem(result.getText(), result.getCount(), goFinal, findKids);
    }

    public final WordItem getWordItemForFlashcard(CardKey notification) {
        // Selects the card's list and clears its position before building the word. The card index
        // is not resolved here; it is set to -1 along with the selection and mark state.
        selectList(notification.listId);
        clearSelectedList();
        {
            WordItem result = getWordItemInternal(notification.word, notification.wordIndex, false, false);
            result.setSelected(false);
            result.mark();
            result.resetState();
            result.setCardIndex(-1);
            return result;
        }
    }

    public final DictionarySet getConfig() {
        return languageConfig;
    }

    /**
     * Возвращает <code>DictionaryMeta</code>, соответствующий языку.
     *
     * @param language
     * @return <code>null</code> если <code>word list</code> не поддержан.
     */
    public final DictionaryMeta getDictionaryFor(Language language) {
        return wordListProvider == null ? null : wordListProvider.getByLanguage(language.id);
    }

    public final String getWordText(int index) {
        synchronized (engine) {
            return getWordTextAt(index, 0);
        }
    }

    /**
     * Maps the logical column to the engine's field, returns null when the list lacks it, and
     * trims the engine's text otherwise.
     */
    public final String getWordTextAt(int index, int column) {
        int field = getListIndex(column);
        if (field == -1)
            return null;
        synchronized (engine) {
            return trimOrNull(engine.getWord(index, field));
        }
    }

    public final String getBrandName(Context context) {
        synchronized (engine) {
            // The engine's brand number is used directly as an index into the brand_names string
            // array.
            return context.getResources().getStringArray(R.array.brand_names)[engine
                    .jni.getBrand(
                    engine.jni.getId())];
        }
    }

    public final String findWithMorphology(String searchString, int depth) {
        return prepareFullTextSearch(searchString, depth, getNativeMorphology());
    }

    /**
     * Makes every node's main side point into a main list and its copy side into a copy list of
     * the config. A side is taken from the other end of the node when that list qualifies and its
     * word text equals main's text. If any node cannot be fixed, all nodes are dropped, and an
     * empty result is refilled from collectForPairedDictionaries. Lists selected along the way are
     * not restored here. Without card lists, the input is returned unchanged.
     */
    public final List filterTranslationPairs(List filtered, WordItem main) {
        final String text = main.getText();

        boolean allValid = true;

        if (languageConfig.hasCardLists()) {
            for (Iterator it = filtered.iterator(); it.hasNext(); ) {
                Node ver = (Node) it.next();
                allValid = true;

                // Nodes whose main and copy sides are already in the right lists are kept as they
                // are.
                if (!languageConfig.getMainLists().contains(ver.mainListId) || !languageConfig.getCopyLists().contains(ver.copyListId)) {

                    int mainListId = -1;
                    int mainWordId = -1;

                    int copyListId = -1;
                    int copyWordId = -1;

                    // The main side is kept if its list is a main list. Otherwise the copy side is
                    // moved over when its list is a main list and its word equals main's text.
                    if (languageConfig.getMainLists().contains(ver.mainListId)) {
                        mainListId = ver.mainListId;
                        mainWordId = ver.mainWordId;
                    } else if (languageConfig.getMainLists().contains(ver.copyListId)) {
                        Dictionary dictionary = selectList(ver.copyListId);

                        if (compareTexts(dictionary.getWordText(ver.copyWordId), text) == 0) {
                            mainListId = ver.copyListId;
                            mainWordId = ver.copyWordId;
                        }
                    }

                    // Mirror of the main-side rule: the copy side comes from copyListId, or from
                    // the main side when that list is a copy list and its word matches.
                    if (languageConfig.getCopyLists().contains(ver.copyListId)) {
                        copyListId = ver.copyListId;
                        copyWordId = ver.copyWordId;
                    } else if (languageConfig.getCopyLists().contains(ver.mainListId)) {
                        Dictionary dictionary = selectList(ver.mainListId);

                        if (compareTexts(dictionary.getWordText(ver.mainWordId), text) == 0) {
                            copyListId = ver.mainListId;
                            copyWordId = ver.mainWordId;
                        }
                    }
                    // A node is rewritten only when both sides were found, and the first node that
                    // fails ends the scan.
                    allValid = mainListId != -1 && copyListId != -1
                            && mainWordId != -1
                            && copyWordId != -1;

                    if (allValid) {
                        ver.mainListId = mainListId;
                        ver.mainWordId = mainWordId;
                        ver.copyListId = copyListId;
                        ver.copyWordId = copyWordId;
                    }

                }
                if (!allValid)
                    break;
            }
        }

        if (!allValid) {
            filtered.clear();
        }

        if (filtered.isEmpty()) {
            try {
                List<Pair<Integer, Integer>> listWordPairs;

                // The collected list alternates main and copy pairs. Without card lists, no pairs
                // are collected.
                listWordPairs = languageConfig.hasCardLists() ? collectForPairedDictionaries(main) : new ArrayList<Pair<Integer, Integer>>();
                {

                    // Index i holds a main (list, word) pair and index i+1 its copy, so
                    // [(1,10),(2,40)] becomes Node(1,10,2,40).
                    for (int i = 0; i < listWordPairs.size(); i += 2) {
                        Pair<Integer, Integer> listWordMain = listWordPairs
                                .get(i);
                        Pair<Integer, Integer> listWordCopy = listWordPairs
                                .get(i + 1);

                        filtered.add(new Node(listWordMain.first, listWordMain.second, listWordCopy.first,
                                listWordCopy.second));
                    }
                }

            } catch (IllegalStateException e) {
                // Unequal main and copy counts are printed and ignored, so filtered is returned
                // empty.
                e.printStackTrace();
            }
        }

        return filtered;
    }


    /**
     * For each main list and then each copy list whose language pair equals the word's pair,
     * collects the run of matching entries. The i-th main match is paired with the i-th copy
     * match. Main list 1 matching 10 and 11, and copy list 2 matching 40 and 41, give
     * [(1,10),(2,40),(1,11),(2,41)].
     */
    private List<Pair<Integer, Integer>> collectForPairedDictionaries(WordItem main) {
        int currentListIdBefore = getCurrentListId();

        PagePair pair = main.getMeta();

        List<Pair<Integer, Integer>> result = new ArrayList<>();

        {

            List<Pair<Integer, Integer>> mainLangIndexes = new ArrayList<Pair<Integer, Integer>>();

            for (Integer id : (List<Integer>) languageConfig.getMainLists()) {
                int currentListId = id;
                selectList(currentListId);
                // The pair is compared on the list just selected, so each list is tested with its
                // own languages.
                boolean samePair = pair.equals(getCurrentLanguagePair());
                if (samePair) {
                    mainLangIndexes.addAll(collectPairedIndexes(currentListId, main));
                }
            }

            List<Pair<Integer, Integer>> copyLangIndexes = new ArrayList<Pair<Integer, Integer>>();

            for (Integer id : (List<Integer>) languageConfig.getCopyLists()) {
                int currentListId = id;
                selectList(currentListId);
                boolean samePair = pair.equals(getCurrentLanguagePair());
                if (samePair) {
                    copyLangIndexes.addAll(collectPairedIndexes(currentListId, main));
                }

            }

            // The previous list is restored before the count check, so it is back in place even
            // when the exception is thrown.
            selectList(currentListIdBefore);

            // Each main card needs exactly one copy card at the same position, so different counts
            // cannot be paired.
            if (copyLangIndexes.size() != mainLangIndexes.size())
                throw new IllegalStateException(
                        "We should have the same number of back and front cards");

            for (int i = 0; i < mainLangIndexes.size(); i++) {
                final Pair<Integer, Integer> mainWord = mainLangIndexes.get(i);
                final Pair<Integer, Integer> copyWord = copyLangIndexes.get(i);
                result.add(mainWord);
                result.add(copyWord);
            }

        }
        return result;
    }

    /**
     * Resolves the card with the word's own list selected. It then returns to the list that was
     * current, clears the position with -1 and replays the saved path by selecting each of its
     * indexes again. This keeps the caller's place in the list.
     */
    public final void resolveWordIndex(WordItem word) {
        int listId = word.getOffset();
        int originListID = getCurrentListId();
        LinkedList currentPath = getCurrentPath();

        selectList(listId);
        assignWordListIndex(word);

        selectList(originListID);

        selectListIndex(-1);

        selectLists(currentPath);

    }

    /**
     * After an article is shown, the entry it was opened for gets the card of the shown item, which
     * is resolved in this dictionary first.
     */
    public final void updateEntry(WordItem entry, WordItem shown) {
        if (entry == null || shown == null) return;
        resolveWordIndex(shown);
        // After resolution, the shown item's rank is copied as the entry's card index.
        entry.setCardIndex(shown.getRank());
    }

    public final void addObserver(EngineTask observer) {
        // The observer set is created on the first add.
        if (dataObserver == null) {
            dataObserver = new Observers();
        }
        dataObserver.add(observer);
    }

    /**
     * Locks this object, as do getCurrentDictionary and getDictionaryAt, which read the provider.
     */
    public final synchronized void setWordListProvider(
            WordListProvider wordListProvider) {
        this.wordListProvider = wordListProvider;
    }

    public final void setExactMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    public final void setSpeexBuffer(byte[] buffer, int length) {
        synchronized (engine) {
            engine.jni.setSpeexBuffer(buffer, length);
        }
    }

    /**
     * True when current equals source by dictionary rules. It is also true when source is one
     * token and any form in ver equals current. Finally, it is true when source has several
     * tokens, current has the same count, and the distinct tokens of current found among the forms
     * number as many as source's tokens.
     */
    public final boolean matchesWithForms(String source, String current, Set ver) {
        boolean result = false;
        if (compareTexts(source, current) == 0) {
            result = true;
        } else {
            LinkedList sourceTokens = tokenizeString(source);
            // The do/while(false) body runs once, and break skips the single-token form check when
            // source has more than one token.
            do {
                if (sourceTokens.size() != 1) {
                    break;
                }

                for (Iterator it = ver.iterator(); it.hasNext(); ) {
                    String form = (String) it.next();
                    if (compareTexts(form, current) == 0) {
                        return true;
                    }
                }
            } while (false);

            LinkedList currentTokens = tokenizeString(current);

            // Source "big dogs" with forms {big, dog} and current "big dog" gives two matched
            // tokens, so the result is true. A repeated token counts once, so "dog dog" gives
            // false against a two-token source.
            if (sourceTokens.size() > 1
                    && currentTokens.size() == sourceTokens.size()) {
                HashSet tmpSource = new HashSet(currentTokens.size());

                for (Iterator it = currentTokens.iterator(); it.hasNext(); ) {
                    String token = (String) it.next();

                    for (Iterator iverator = ver.iterator(); iverator.hasNext(); ) {
                        String form = (String) iverator.next();
                        if (compareTexts(form, token) == 0) {
                            tmpSource.add(token);
                        }
                    }
                }
                if (tmpSource.size() == sourceTokens.size())
                    result = true;
            }
        }

        return result;
    }

    /**
     * Selects each index in turn and stops at the first one the engine answers with a non-zero
     * code. The engine is left on the last index tried, and an empty list gives true.
     */
    public final boolean areAllIndexesValid(List list) {
        boolean result;
        synchronized (engine) {
            result = true;
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                int i = (Integer) it.next();
                if (engine.selectListIndex(i) != 0) {
                    result = false;
                    break;
                }

            }

        }
        return result;
    }

    /**
     * Выставляет в качестве текущего нужный нам вордлист.
     *
     * @param listId
     * @return этот словарь
     */
    public final Dictionary selectList(int listId) {
        synchronized (engine) {
            engine.selectList(listId);
        }
        // Returns this so a selection can be chained with a read, as in
        // selectList(id).getWordText(i).
        return this;
    }

    /**
     * First lookup tried by findExactWordIndex and findIndexByDualText; on -1 those callers try
     * lookupWordIndex next.
     */
    public final int getWordIndex(String text) {
        synchronized (engine) {
            return engine.getWordIndex(text);
        }
    }

    /**
     * Returns engine.compareExact of the two texts, where 0 means they match. findExactWordIndex
     * uses it when exactMatch is set.
     */
    public final int getIndexByDualText(String mainText, String mean) {
        synchronized (engine) {
            return engine.compareExact(mainText, mean);
        }
    }

    /**
     * Selects each index in order; resolveWordIndex uses this to replay a saved path.
     */
    public final Dictionary selectLists(List offsets) {
        for (Iterator id = offsets.iterator(); id.hasNext(); ) {
            selectListIndex(((Integer) id.next()).intValue());
        }
        return this;
    }

    /**
     * Находит вордлист и "карточку", в которой находится текущее слово.
     */
    public final void assignWordListIndex(WordItem word) {
        // Reading the variant's text positions the engine on it, so getCurrentIndex then reports
        // that entry's card.
        getWordText(word.getVariant());
        int result = getCurrentIndex();
        Integer offset = null;

        // A regular-search result from a list outside the search lists is retried by text in the
        // search list that matches the word's language pair. The previous list is selected again
        // afterwards.
        if (result < 0
                && word.getListType() == JNIEngine.eWordListType.REGULAR_SEARCH
                && !languageConfig.getSearchLists().contains(word.getOffset())) {
            offset = languageConfig.findIndex(word.getMeta());
            if (offset != null && languageConfig.getSearchLists().contains(offset)) {
                int listId = getCurrentListId();
                selectList(offset);
                getWordIndex(word.getText());
                result = getCurrentIndex();
                selectList(listId);
            }
        }

        // If it is still -1, the DictionaryMeta of the current language is searched.
        if (result == -1) {
            result = findIndex(word, word.getText());
        }

        List<Integer> articleInterests = languageConfig == null ? null : languageConfig.getArticleLists();

        // The last attempt is for items outside the article lists: findIndex in the matching
        // search list. The final value, possibly -1, becomes the card index.
        if (result == -1 && articleInterests != null && !articleInterests.contains(word.getOffset())) {
            offset = offset == null ? languageConfig.findIndex(word.getMeta())
                    : offset;
            if (offset != null && languageConfig.getSearchLists().contains(offset)) {
                int listId = getCurrentListId();
                selectList(offset);
                result = findIndex(word, word.getText());
                selectList(listId);
            }
        }

        word.setCardIndex(result);
    }

    /**
     * True when a later DICTIONARY-type list has the first DICTIONARY list's source and target
     * swapped, for example English to German followed by German to English. Only the first
     * dictionary list is checked for a partner, and languages are compared as stored without
     * byteSwap. The answer is cached in hasPairedDictionary after the first call.
     */
    public final boolean hasPairedList() {
        boolean result = false;

        if (hasPairedDictionary == null) {
            ListInfo originList = null;
            int listCount = getWordListCount();
            int i = 0;
            for (i = 0; i < listCount; i++) {
                originList = getWordList(i);
                if (originList.getType() == JNIEngine.eWordListType.DICTIONARY)
                    break;
            }
            if (i < listCount) {
                ListInfo pairedList = null;
                int source = originList.getSourceLanguage();
                int destination = originList.getTargetLanguage();
                int j = 0;
                for (j = i + 1; j < listCount; j++) {
                    pairedList = getWordList(j);
                    if (pairedList.getType() == JNIEngine.eWordListType.DICTIONARY) {
                        if (pairedList.getSourceLanguage() == destination
                                && pairedList.getTargetLanguage() == source)
                            break;
                    }
                }
                hasPairedDictionary = j < listCount ? true : false;
            } else {
                hasPairedDictionary = false;
            }
        }

        result = hasPairedDictionary;

        return result;
    }

    public final int compareWordsAt(int i, int j) {
        synchronized (engine) {
            return engine.compareIndexes(i, j);
        }
    }

    public final boolean isValidIndex(int index) {
        synchronized (engine) {
            return engine.checkIndex(index);
        }
    }

    public final List getStyleInfo() {
        synchronized (engine) {
            return engine.jni.getStyleInfo(engine.jni.getId());
        }
    }

    /**
     * With paired lists, selects the config's first list, and then the second if the first list's
     * source language code differs from languageCode. Without pairing, the current list is left as
     * it is. Returns the id of the list that is current afterwards.
     */
    public final int switchToDictionary(String languageCode) {
        if (hasPairedList()) {

            selectList(languageConfig.getFirstIndex());
            //текущий язык не совпадеет с выбранным в диалоге
            if (!TextUtils.equals(languageCode, getCurrentLanguagePair().getFirst().code)) {
                //переключаем его на обратный
                selectList(languageConfig.getSecondIndex());
            }
        }
        return getCurrentListId();
    }

    /**
     * Сравнивает две строки по правилам словаря; <code>null</code> считается пустой строкой.
     *
     * @param source
     * @param dest
     * @return
     */
    public final int compareTexts(String source, String dest) {
        synchronized (engine) {
            source = source == null ? "" : source;
            dest = dest == null ? "" : dest;
            // The sign of the engine's result gives the order of source and dest, and 0 means
            // equal by dictionary rules.
            int result = engine.compareStrings(source, dest);

            return result;
        }
    }

    /** As compareTexts, but texts the dictionary takes as equal must also match letter for letter. */
    public final int compareCaseSensitive(String source, String dest) {
        int result = compareTexts(source, dest);
        // String.valueOf turns null into the text "null" for this step. If the dictionary takes
        // "Apple" and "apple" as equal, the result is negative, because "A" sorts before "a".
        return result != 0 ? result : String.valueOf(source).compareTo(String.valueOf(dest));
    }

    public final int compareCaseInsensitive(String source, String dest) {
        // Same as compareTexts; whether case is ignored depends entirely on the engine's
        // comparison.
        return compareTexts(source, dest);
    }

    /**
     * For Chinese, Japanese or Korean items in a pinyin or romaji alphabet, tries to replace the
     * item with its counterpart in the list Utils.findFallbackList picks for the base form. The
     * swap happens only when the counterpart's text is the item's base form and its base form is
     * the item's text. The current list is restored afterwards, and in every other case the item
     * is returned unchanged.
     */
    public final WordItem applyPinyinFallback(WordItem wordItem) {
        {
            String dictionaryId = wordItem.getMeta().getFirst()
                    .code;
            if (Language.Chinese.code.equals(dictionaryId)
                    || Language.Japanese.code.equals(dictionaryId)
                    || Language.Korean.code.equals(dictionaryId)) {
                AlphabetType alphabet = getAlphabetType(wordItem.getOffset());
                {
                    List<AlphabetType> fallbackHintAlphabets = Arrays.asList(
                            AlphabetType.EAlphabet_Chin_Pinyin,
                            AlphabetType.EAlphabet_Kore_Pinyin,
                            AlphabetType.EAlphabet_Japa_Romanji);
                    if (fallbackHintAlphabets.contains(alphabet)) {
                        int listID = getCurrentListId();
                        selectList(wordItem.getOffset());
                        int fallbackID = Utils.findFallbackList(this, wordItem.getOffset(),
                                wordItem.getBaseForm());
                        if (fallbackID != wordItem.getOffset()) {
                            Dictionary fallbackList = selectList(fallbackID);
                            WordItem fallbackItem = fallbackList
                                    .getWordItem(wordItem.getBaseForm(), -1,
                                            false);
                            if (TextUtils.equals(fallbackItem.getText(),
                                    wordItem.getBaseForm())
                                    && TextUtils.equals(
                                    fallbackItem.getBaseForm(),
                                    wordItem.getText())) {
                                wordItem = fallbackItem;
                            }
                        }
                        selectList(listID);
                    }
                }
            }
        }
        return wordItem;
    }

    /**
     * Возвращает пару языков текущего лэнг.списка.
     *
     * @return
     */
    public final PagePair getCurrentLanguagePair() {
        synchronized (engine) {
            int currentId = getCurrentListId();
            // Both languages come from the current list's info and pass through Utils.byteSwap.
            PagePair result = new PagePair(Utils.byteSwap(engine.getListInfo(currentId).getSourceLanguage()), Utils.byteSwap(engine
                    .getListInfo(currentId).getTargetLanguage()));
            return result;
        }
    }

    /** Hangman needs words spelled in letters, which Chinese, Japanese and Korean lists are not. */
    public final boolean isHangmanSupported() {
        Language language = getCurrentLanguagePair().getFirst();
        return language != Language.Chinese && language != Language.Japanese && language != Language.Korean;
    }

    public final boolean isListSorted(int listIndex) {
        synchronized (engine) {
            return engine.isSortedList(listIndex);
        }
    }

    public final String getListName(int listIndex) {
        // Title of the list in the app's locale; the 2 is passed to getTitle unchanged.
        return getWordList(listIndex).getTitle(AppUtils.getLocaleId(), 2);
    }

    /**
     * True when the current language has a full-text list, so entries can be found by their full
     * text.
     */
    public final boolean getSearchIndex(int listId) {
        return languageConfig != null && languageConfig.getFullTextLists().size() > 0;
    }

    /**
     * Runs the task's search on the search thread, then hands the result to the task on the main
     * thread unless it was finished (cancelled) meanwhile: execute() when the engine reports 0,
     * executeAt(code) otherwise. The results are the list the search leaves current.
     */
    public final void startTask(final EngineTask task) {
        SEARCH_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // code is final so the main-thread Runnable can capture it.
                final int code;
                // The lock is held across selecting the task's list and running the search, so no
                // other engine user can change the current list in between. The results stay in
                // the engine for the task to read.
                synchronized (engine) {
                    selectList(task.position);
                    switch (task.mode) {
                        case WILDCARD:
                            code = wildCardSearch(MAX_RESULTS, task.text);
                            break;
                        case SIMILAR:
                            code = fuzzySearch(task.text);
                            break;
                        case ANAGRAM:
                            code = anagramSearch(task.text);
                            break;
                        // Any mode other than WILDCARD, SIMILAR and ANAGRAM runs a full-text
                        // search.
                        default:
                            code = fullTextSearch(task.text);
                    }
                }
                // A new main-thread Handler is made for each search. isFinished is checked there,
                // on the main thread, just before delivery.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!task.isFinished()) {
                            if (code == 0) {
                                task.execute();
                            } else {
                                task.executeAt(code);
                            }
                        }
                    }
                });
            }
        });
    }

    public final ListInfo getWordList(int listIndex) {
        synchronized (engine) {
            return engine.getListInfo(listIndex);
        }
    }

    public final int getCurrentLanguage() {
        // Byte-swapped source language of the current list; findIndex and getCurrentWrapper
        // compare against it.
        return getSourceLanguage(getCurrentListId());
    }

    /**
     * Находит перевод переданного в списке индекса.
     *
     * @param wordIndex
     * @return
     */
    public final int translateWord(int wordIndex) {
        synchronized (engine) {
            // The engine is reset before translating, inside the same lock, so nothing runs
            // between the two calls.
            engine.reset();
            return engine.jni.translateWord(engine.jni.getId(), wordIndex);
        }
    }

    /**
     * Находит адрес слова, исходя из переданного типа ссылки.
     *
     * @param offset   Адрес списка где находится слово.
     * @param linkType Тип ссылки.
     * @return
     */
    public final int getIdByLink(int offset, int linkType) {
        synchronized (engine) {
            // The trailing 0 is passed to the engine unchanged.
            return engine.jni.getIdByLink(engine.jni.getId(), offset, linkType, 0);
        }
    }

    /**
     * Ищет данные выделения для текста; текст длиннее 64 символов обрезается.
     *
     * @param text
     * @return <code>null</code>, если для текущего языка нет морфологии.
     */
    public final SelectionState getHistoryEntry(String text) {
        LookupEngine wrapper = getCurrentWrapper();
        // text must not be null, because its length is read. A 100-character text is cut to its
        // first 64 characters.
        return wrapper != null ? wrapper.findSelection(text.length() > 64 ? text.substring(0, 64) : text, this) : null;
    }

    public int strWCMP(String text1, String text2) {
        // Ignores case by lowercasing both texts with the default locale, without using the
        // engine. Neither argument may be null.
        return text1.toLowerCase().compareTo(text2.toLowerCase());
    }

    public final AlphabetType getAlphabetType(int listIndex) {
        synchronized (engine) {
            return engine.getAlphabetType(listIndex);
        }
    }

    public final ListInfo getCurrentWordListInfo() {
        synchronized (engine) {
            return engine.getListInfo(getCurrentListId());
        }
    }

    public final synchronized JNIEngine getEngine() {
        return engine;
    }

    public final void resetEngine() {
        synchronized (engine) {
            engine.reset();
        }
    }

    /**
     * Переходит к элементу текущего вордлиста с указанным индексом.
     *
     * @param listIndex
     * @return этот словарь
     */
    public final Dictionary selectListIndex(int listIndex) {
        synchronized (engine) {
            engine.selectListIndex(listIndex);
        }
        return this;
    }

    /**
     * Возвращает сведения о морфологии текущего языка.
     *
     * @return <code>null</code>, если морфология для текущего языка не подключена.
     */
    public final MorphologyInfo getMorphologyInfo() {
        // The local variable named engine here is the morphology holder, and it hides the engine
        // field.
        LookupEngine engine = getCurrentWrapper();
        MorphologyInfo result = engine != null ? engine.getMorphology().getInfo() : null;
        return result;

    }

    public final EngineInfo getEngineConfig() {
        synchronized (engine) {
            return engine.getInfo();
        }
    }

    public final AlphabetType getAlphabetByText(String text) {
        synchronized (engine) {
            int result = engine.jni.getAlphabetTypeByText(engine.jni.getId(), text);
            // The engine's numeric result is mapped through AlphabetType.fromValue.
            return AlphabetType.fromValue(result);
        }
    }

    public final int getSearchIndex(String text) {
        synchronized (engine) {
            // Scroll position for the text as computed by the current PublisherProfile with this
            // engine, under the engine lock.
            return PublisherProfile.getInstance().findScrollIndex(engine, text);
        }
    }

    /**
     * Возвращает ключ словаря из двух частей, разделённых точкой.
     *
     * @return
     */
    public final String getDictionaryKey() {
        synchronized (engine) {
            return engine.getMajorKey() + "." + engine.getMinorKey();
        }
    }

    public final boolean isWordFound(int index) {
        synchronized (engine) {
            return engine.isWordFound(index);
        }
    }

    public final int fuzzySearch(String setup) {
        synchronized (engine) {
            // The limit 200 and the 0 go to the engine unchanged; startTask uses the returned
            // code.
            return engine.jni.doFuzzySearch(engine.jni.getId(), setup, 200, 0);
        }
    }

    public final int getWordListsCount() {
        synchronized (engine) {
            return engine.getWordListsCount();
        }
    }

    public final int anagramSearch(String query) {
        synchronized (engine) {
            // Runs an anagram search and returns the engine's code, as startTask expects.
            return engine.jni.doAnagramSearch(engine.jni.getId(), query);
        }
    }

    public final LinkedList getPossibleWordPaths(int listId) {
        synchronized (engine) {
            return engine.getPossibleWordPaths(listId);
        }
    }

    public final int spellingSearch(String query) {
        synchronized (engine) {
            return engine.jni.doSpellingSearch(engine.jni.getId(), query);
        }
    }

    /**
     * Возвращает <code>DictionaryMeta</code>, соответствующий текущему языку.
     *
     * @return <code>DictionaryMeta </code>текущего вордлиста, либо <code>
     * null</code>, если <code>word list</code> не поддержан.
     */
    public final synchronized DictionaryMeta getCurrentDictionary() {
        // Uses the byte-swapped source language of the current list, so the answer changes
        // whenever another list is selected.
        return wordListProvider == null ? null : wordListProvider
                .getByLanguage(getCurrentLanguage());
    }

    public final synchronized DictionaryMeta getDictionaryAt(int index) {
        return wordListProvider != null ? wordListProvider.getByIndex(index) : null;
    }

    public final byte[] getWordPictureBytes(int resultIndex) {
        synchronized (engine) {
            // Bytes attached to a result position; buildWordItem stores them as the item's data
            // for lists that are not regular search lists.
            return engine.getWordBytes(resultIndex);
        }
    }

    public final synchronized byte[] getWordPictureData(int pictureIndex, int quality) {
        byte[] wordPicture;
        // Takes this object's lock first and then the engine's, the same order as
        // getWordPictureDrawable.
        synchronized (engine) {
            wordPicture = engine.jni.getWordPicture(engine.jni.getId(), pictureIndex, quality);
        }
        return wordPicture;
    }

    public final int getWordCount() {
        synchronized (engine) {
            return engine.getWordCount();
        }
    }

    public final synchronized BitmapDrawable getWordPictureDrawable(int pictureIndex) {
        // Returns null for index -1 or when the engine has no picture data.
        return loadWordPicture(pictureIndex);
    }

    public final Object[] prepareSortingSearch(String keyboardText) {
        synchronized (engine) {
            // Built with the current language's native morphology, or with null when no holder
            // matches.
            return engine.jni.prepareQueryForSortingSearchResults(engine.jni.getId(), keyboardText,
                    getNativeMorphology());
        }
    }

    public final int getRealIndexesCount(int index) {
        synchronized (engine) {
            return engine.jni.getRealIndexesCount(engine.jni.getId(), index);
        }
    }

    public final int fullTextSearch(String setup) {
        synchronized (engine) {
            // Runs a full-text search limited to 200 results and returns the engine's code.
            return engine.jni.doFullTextSearch(engine.jni.getId(), setup, 200);
        }
    }

    public final void release() {
        // Observers are notified first, while the engine is still open, and then the engine is
        // closed under its own lock.
        if (dataObserver != null) {
            dataObserver.notifyObservers();
        }
        if (engine != null) {
            synchronized (engine) {
                engine.close();
            }
        }
    }

    public final WordListPosition getRealIndexes(int miscListIndex) {
        synchronized (engine) {
            // The first two ints the engine returns are wrapped, in that order, as a
            // WordListPosition.
            int[] indexes = engine.jni.getRealIndexes(engine.jni.getId(),
                    miscListIndex,
                    0);

            return new WordListPosition(indexes[0], indexes[1]);
        }
    }

    public final String getMassString(String word) {
        synchronized (engine) {
            return engine.jni.getStrOfMass(engine.jni.getId(), word, 1, 1);

        }
    }

    public final int getCurrentListId() {
        synchronized (engine) {
            return engine.getCurrentListId();
        }
    }

    public final void clearSelectedList() {
        synchronized (engine) {
            // -1 clears the position in the current list, the same value resolveWordIndex uses.
            engine.selectListIndex(-1);
        }
    }

    /**
     * Ищет слово, предварительно переключив направление по тексту.
     *
     * @param text
     * @return <code>null</code> для пустого текста.
     */
    public final WordItem lookupWordItem(String text) {
        WordItem item;
        if (TextUtils.isEmpty(text)) {
            item = null;
        } else {
            // The engine is asked to switch direction for this text first, and its boolean answer
            // is ignored. The lookup then runs in whichever list is current after that switch.
            switchDirection(text);
            item = getWordItem(text, -1, false);
        }
        return item;
    }

    /**
     * Ищет индекс слова; среди записей, равных по правилам словаря, предпочитает точное совпадение.
     *
     * @param text
     * @return
     */
    public final int findExactWordIndex(String text) {
        int result = -1;
        synchronized (engine) {
            int firstIndex = getWordIndex(text);
            if (firstIndex == -1) {
                firstIndex = lookupWordIndex(text);
                if (firstIndex == -1)
                    return result;
            }
            String current = getWordText(firstIndex);
            // The first hit must match the text, exactly when exactMatch is set and by dictionary
            // rules otherwise; if it does not, -1 is returned.
            if ((exactMatch ? getIndexByDualText(text, current) : compareTexts(text, current)) == 0) {
                result = firstIndex;
                boolean found;
                // Walks the run of entries that are equal by dictionary rules, looking for one
                // equal character for character. If none is found, the first hit is kept. If "OK"
                // at 7 and "Ok" at 8 rank equal, "Ok" returns 8, while "ok" with only those two
                // entries returns 7.
                while (true) {
                    if (current != null && current.equals(text)) {
                        found = true;
                        break;
                    }
                    result++;
                    if (result < getWordCount()) {
                        current = getWordText(result);
                        if (compareTexts(current, text) == 0)
                            continue;
                    }
                    found = false;
                    break;
                }
                if (!found)
                    result = firstIndex;
                return result;
            }
            return result;
        }
    }

    /**
     * Возвращает количество вордлистов в словаре.
     *
     * @return
     */
    public final int getWordListCount() {
        synchronized (engine) {
            return engine.getWordListCount();
        }
    }

    public final boolean isSeparator(int index) {
        synchronized (engine) {
            return engine.jni.isSeparator(engine.jni.getId(), index);
        }
    }

    public final boolean switchDirection(String string) {
        synchronized (engine) {
            return engine.jni.switchDirection(engine.jni.getId(), string);
        }
    }

    public final LinkedList tokenizeString(String original) {
        synchronized (engine) {
            // Splits text by the database's own delimiters; matchesWithForms and
            // getMorphologyVariants rely on this token list.
            return engine.jni.tokenizeStringByDatabaseDelims(engine.jni.getId(), original);
        }
    }

    public final LinkedList getCurrentPath() {
        synchronized (engine) {
            // Current path as a list of indexes; resolveWordIndex saves it and replays it through
            // selectLists.
            return engine.jni.getCurrentPath(engine.jni.getId());
        }
    }

    public final boolean switchCurrentDirection() {
        synchronized (engine) {
            return engine.jni.switchCurrentDirection(engine.jni.getId());
        }
    }

    /**
     * Прерывает поиск в текущем словаре.
     */
    public final void stopSearch() {
        synchronized (engine) {
            // Stops the search under the same lock that startTask holds while searching, so the
            // call waits until that lock is free.
            engine.stopSearch();
        }
    }

    public final boolean isMixedList(int listIndex) {
        synchronized (engine) {
            return engine.jni.isMixedList(engine.jni.getId(), listIndex);
        }
    }

    public final ResourceSource getAudioPlayer() {
        // Created on first use, then the same instance is returned.
        if (audioPlayer == null) {
            audioPlayer = new DictionaryImageSource(this);
        }
        return audioPlayer;
    }

    /**
     * Returns the holder whose byte-swapped morphology language equals the current list's source
     * language, checking the main holder before its paired one. It returns null when the holder is
     * missing or unavailable, or when neither language matches.
     */
    public final LookupEngine getCurrentWrapper() {
        if (dictionaryHolder != null && dictionaryHolder.isAvailable()) {
            if (Utils.byteSwap(dictionaryHolder.getMorphology().getInfo().getRawLanguage()) == getCurrentLanguage()) {
                return dictionaryHolder;
            }
            if (null != dictionaryHolder.getPaired() && dictionaryHolder.getPaired().isAvailable()
                    && Utils.byteSwap(dictionaryHolder.getPaired().getMorphology().getInfo().getRawLanguage()) == getCurrentLanguage()) {
                return dictionaryHolder.getPaired();
            }
        }
        return null;
    }

    /**
     * Expands each token of the typed text into base forms and all of their forms. It uses the
     * current language's morphology and, only when the dictionary has no paired list, the other
     * holder's as a fallback. A token with no entries is kept as typed, and the original tokens
     * are always included. A token whose entries name base form B adds B and every form of B.
     */
    public HashSet getMorphologyVariants(String keyboardText) {
        boolean singleDirection = !hasPairedList();
        HashSet filteredCurrent = new HashSet();

        LinkedList paths = tokenizeString(keyboardText);
        LookupEngine initialHolder = getCurrentWrapper();
        LookupEngine fallBackHolder = null;

        if (dictionaryHolder != null && dictionaryHolder.isAvailable()) {
            if (initialHolder == dictionaryHolder) {
                fallBackHolder = dictionaryHolder.getPaired() != null && dictionaryHolder.getPaired().isAvailable() ? dictionaryHolder.getPaired() : null;
            } else {
                fallBackHolder = dictionaryHolder;
            }
        }

        // With no current-language morphology, the tokens are returned unchanged unless a fallback
        // exists and the dictionary is single-direction.
        if (null == initialHolder && (null == fallBackHolder || !singleDirection)) {
            filteredCurrent.addAll(paths);
        } else {
            FormLookup initialLookup = initialHolder == null ? null : initialHolder.getMorphology();
            FormLookup fallbackLookup = fallBackHolder == null ? null : fallBackHolder.getMorphology();
            HashSet newForms = new HashSet();
            for (Iterator it = paths.iterator(); it.hasNext(); ) {
                String string = (String) it.next();
                MorphoEntry[] entries = initialLookup == null ? null : initialLookup.lookup(string);
                boolean initial = true;
                // The fallback is consulted only when the current morphology gives nothing.
                // initial records which lookup produced the entries, so their forms come from that
                // same lookup.
                if ((entries == null || entries.length == 0) && fallbackLookup != null && singleDirection) {
                    entries = fallbackLookup.lookup(string);
                    initial = false;
                }

                if (entries != null && entries.length != 0) {
                    MorphoEntry[] morphoEntries = entries;
                    for (int j = entries.length, k = 0; k < j; k++) {
                        MorphoEntry morphoItem = morphoEntries[k];
                        newForms.add(morphoItem.baseForm);

                        Set forms = initial ? initialLookup.getForms(morphoItem.baseForm) : fallbackLookup.getForms(morphoItem.baseForm);
                        if (forms != null) {
                            newForms.addAll(forms);
                        }
                    }

                } else {
                    newForms.add(string);
                }
            }
            filteredCurrent.addAll(newForms);
            filteredCurrent.addAll(paths);
        }
        return filteredCurrent;
    }

}
