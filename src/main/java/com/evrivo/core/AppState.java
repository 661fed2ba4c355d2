/*
 * Coordinates the dictionary engine, the article view and the worker threads of the app. init
 * opens the dictionaries through a DictionaryLoader, stores the DictionarySet, counts down a latch
 * so isReady turns true, and then sets up sounds, word-form dictionaries, the HtmlBuilder
 * translator and the LoaderThread. Requests to show a word arrive as Messages on the
 * MessageHandler (codes 12, 13 and 14), which calls back into loadItem, recordWord and openWord.
 * openWord resets the engine and submits a DictionaryLoadTask to a single-thread search executor.
 * handleAction brackets the HTML output, and at its end a ShowTranslationTask is posted back to
 * the handler. setContext must run before init, release undoes init, and the one-line methods at
 * the end forward to these members under the names callers use.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Message;
import android.text.TextUtils;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.storage.FavoritesTable;
import com.evrivo.core.storage.HistoryTable;
import com.evrivo.core.storage.ItemTable;
import com.evrivo.jni.engine.Native;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.wordlist.DictionaryMeta;
import com.evrivo.wordlist.WordListProvider;
import com.evrivo.translation.HtmlBuilder;
import com.evrivo.translation.TranslationView;
import com.evrivo.translation.WordCallback;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.wrappers.engine.AlphabetType;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.WordListPosition;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.dorvavik.container.DictStatus;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DownloadManager;
import ru.dorvavik.container.ProductType;
import ru.dorvavik.container.flashcard.FlashCardStore;

public final class AppState
{
    /**
     * Set by init from the current product and cleared by release; getDictionaryType throws while
     * it is null.
     */
    private DictionaryKind dictionaryType;

    /**
     * A single thread, so the translateWord calls submitted by openWord run one at a time in
     * submit order.
     */
    private final ExecutorService searchExecutor =
            Executors.newSingleThreadExecutor();

    /**
     * MessageHandler calls the no-argument Handler constructor, so this handler is bound to the
     * looper of the thread that creates this object.
     */
    private final MessageHandler handler = new MessageHandler(this);

    /**
     * Counted down once by a successful init and never replaced, so after the first load isReady
     * depends only on engine being non-null.
     */
    private CountDownLatch engineReady = new CountDownLatch(1);

    /**
     * Runs CallbackTask playback on its own thread, apart from the search executor; release casts
     * it to ExecutorService to shut it down.
     */
    private final Executor callbackExecutor = Executors.newSingleThreadExecutor();

    /**
     * Null before init and after release; getEngine returns it unchecked, so callers that
     * dereference it rely on a successful init.
     */
    private DictionarySet engine;

    /**
     * Filled lazily with the engine's default dictionary by getCurrentDictionary; init resets it
     * to null so that a new engine supplies it.
     */
    private Dictionary currentDictionary;

    /**
     * Opened lazily by recordWord for the current product; closed and nulled by release.
     */
    private HistoryTable historyStore;

    /**
     * Favorites table, opened lazily by recordWord alongside the history table and closed by
     * release.
     */
    private FavoritesTable flashcardStore;

    /**
     * Created by the first successful init and kept across later ones; postRunnable requires it to
     * be non-null.
     */
    private LoaderThread loader;

    /**
     * Created by setContext; init calls openDictionaries on it, so setContext must come first.
     */
    private DictionaryLoader settings;

    /**
     * Package-private so that AudioPlayTask can reach the application context.
     */
    Context context;

    private Activity activity;

    /**
     * Package-private like the translator below; ShowTranslationTask and openWord use both.
     */
    TranslationView translationView;

    HtmlBuilder translator;

    private ResultListener listener;

    /**
     * Lowered and raised around resetEngine in openWord; handleAction and dispatchTranslation drop
     * their work while it is false.
     */
    public volatile boolean ready;

    /**
     * Cached by getFlashcard and rebuilt only when a reload is requested.
     */
    private FlashCardStore flashcard;

    /**
     * Resolves a word item to the word list position it refers to, or null.
     */
    private static WordListPosition
    resolveWordListTarget(final Dictionary dict, final WordItem item)
    {
        final JNIEngine.eWordListType wordListType = item.getListType();
        int targetId;
        int targetItem = 0;

        // A regular search row names a list in its offset; when that list is itself a dictionary,
        // the variant is already the row, so no path search is needed.
        if (wordListType == JNIEngine.eWordListType.REGULAR_SEARCH)
        {
            targetId = item.getOffset();
            final JNIEngine.eWordListType nestedType = dict.getWordList(targetId).getType();
            if (nestedType == JNIEngine.eWordListType.DICTIONARY)
            {
                // Direct: (offset, variant)
                return new WordListPosition(targetId, item.getVariant());
            }
            // In a full-text auxiliary list the variant is the item whose paths are resolved; any
            // other nested list type ends the search with -1.
            if (nestedType == JNIEngine.eWordListType.FULL_TEXT_AUXILIARY)
            {
                targetItem = item.getVariant();
            }
            else
            {
                targetId = -1;
            }
        }
        else if (wordListType == JNIEngine.eWordListType.FULL_TEXT_AUXILIARY)
        {
            // A full-text auxiliary row carries its own list id in sortIndex rather than in
            // offset.
            targetId = item.getSortIndex();
            targetItem = item.getVariant();
        }
        else
        {
            targetId = -1;
        }

        // Example: a FULL_TEXT_AUXILIARY item with sortIndex 3 and variant 7 selects list 3,
        // clears the selection, selects the paths found for item 7, and returns the real indexes
        // of the last path's list if it has any.
        if (targetId >= 0 && targetItem >= 0)
        {
            dict.selectList(targetId);
            dict.clearSelectedList();
            final List<Integer> paths = dict.getPossibleWordPaths(targetItem);
            if (paths.size() > 0)
            {
                dict.selectLists(paths);
                targetId = paths.get(paths.size() - 1);
                if (dict.getRealIndexesCount(targetId) > 0)
                {
                    return dict.getRealIndexes(targetId);
                }
            }
        }

        // Null covers unknown list types, negative ids or items, no possible paths, and a last
        // path without real indexes.
        return null;
    }

    private void dispatchCallback(final DictionaryMeta cb, final int index)
    {
        // A null meta is ignored; otherwise playback of the index runs on the callback executor,
        // off the caller's thread.
        if (cb == null)
        {
            return;
        }
        callbackExecutor.execute(new CallbackTask(this, cb, index));
    }

    private Message buildWordMessage(final String text, final int dictionaryId, final int wordId)
    {
        // Message 13 makes MessageHandler select dictId in the current dictionary and build the
        // item from word and wordId; callers pass -1 as wordId when only the text is known.
        final Message msg = Message
                .obtain(handler, 13);
        msg.getData().putString("word", text);
        msg.getData().putInt("dictId", dictionaryId);
        msg.getData().putInt("wordId", wordId);
        return msg;
    }

    private boolean isBookmarked(int offset)
    {
        // True when the offset is one of the engine's dictionary or catalog lists; only such items
        // are written to history and used as dictionary ids in prepareItem.
        return getEngine().getDictionaryIndices().contains(offset) || getEngine().getCatalogIndices().contains(offset);
    }

    private synchronized Dictionary selectDictionary(int dictionaryId)
    {
        // Synchronized together with getCurrentDictionary so the lazy creation and the list
        // selection do not interleave; returns null while no engine is loaded.
        Dictionary dictionary = getCurrentDictionary();
        if (dictionary != null)
        {
            dictionary.selectList(dictionaryId);
            return dictionary;
        }
        else
        {
            return null;
        }
    }

    final synchronized void openWord(final WordItem wordItem)
    {
        // Synchronized so that two opens never reset the engine and select lists at the same time;
        // the actual translateWord runs later on the search executor, and translation output comes
        // back through handleAction.
        final Dictionary dictionary = getEngine().getThirdDictionary();
        // An item that is not yet ready is first shown busy in the view with its highlight flag;
        // without a view the open is dropped entirely.
        if (!wordItem.isReady())
        {
            if (getTranslationView() == null)
            {
                return;
            }
            getTranslationView().setCurrentItem(wordItem);
            getTranslationView().setBusy(true);
            getTranslationView().showWord(wordItem);
            wordItem.setTagged(PublisherProfile.getInstance().isHighlighted(getEngine(), wordItem.getOffset()));
        }
        // ready is false during resetEngine, so handleAction and dispatchTranslation reject any
        // output produced by the reset.
        ready = false;
        dictionary.resetEngine();
        ready = true;
        translator.setWordItem(wordItem);
        translator.setStyles(dictionary.getStyleInfo());
        dictionary.selectList(wordItem.getOffset());
        dictionary.clearSelectedList();
        // A not-ready item whose source has a position and no full match opens that position (for
        // example 42); otherwise the variant is used, or, if the item carries result lists, those
        // lists are selected and its count is used.
        int wordId;
        if (!wordItem.isReady() && wordItem.getSource() != null && wordItem.getSource().position != -1 && !wordItem.getSource().fullMatch)
        {
            wordId = wordItem.getSource().position;
        }
        else
        {
            wordId = wordItem.getVariant();
            if (wordItem.hasResults())
            {
                dictionary.selectLists(wordItem.getResults());
                wordId = wordItem.getCount();
            }
        }
        searchExecutor.submit(new DictionaryLoadTask(this, dictionary, wordId));
    }

    final void recordWord(final WordItem source)
    {
        // Items already marked exact, or lying in additional or morphology lists, skip history;
        // exact is set on every skip path so a later pass skips the checks, and the original
        // source, not the resolved item, is opened at the end.
        if (!source.exact && !isHidden(source.getOffset()))
        {
            final WordItem wordItem = resolveWordItem(source);
            if (isBookmarked(wordItem.getOffset()))
            {
                try
                {
                    // History and favorites store the alphabet-converted form that prepareItem
                    // returns.
                    final WordItem bookmarkedItem =
                            prepareItem(wordItem);

                    if (historyStore == null)
                    {
                        historyStore = new HistoryTable(context, LaunchApplication.getCurrentProduct());
                    }

                    historyStore.open().insertItem(bookmarkedItem);

                    if (flashcardStore == null)
                    {
                        flashcardStore = new FavoritesTable(context, LaunchApplication.getCurrentProduct());
                    }

                    final ItemTable store = flashcardStore.open();
                    // The favorites table receives the item only when containsItem reports it is
                    // already there.
                    if (store.containsItem(bookmarkedItem))
                    {
                        store.insertItem(bookmarkedItem);
                    }
                }
                catch (SQLiteException e)
                {
                    // A database failure is only printed; the word still opens below.
                    e.printStackTrace();
                }
            }
            else
            {
                source.exact = true;
            }
        }
        else
        {
            source.exact = true;
        }
        openWord(source);
    }

    private void restoreLastWord()
    {
        // -1 means no stored list and leaves the selection untouched; a stored id that is no
        // longer a dictionary list falls back to the default dictionary.
        final int currentOffset = CoreSettings.getLastDictionaryId();
        if (currentOffset != -1)
        {
            if (getEngine().getDictionaryIndices().contains(currentOffset))
            {
                getCurrentDictionary().selectList(currentOffset);
            }
            else
            {
                currentDictionary = getEngine().getDefaultDictionary();
            }
        }
        // Stored settings are restored and applied after the dictionary selection, on every call
        // including ready-state inits.
        CoreSettings.restore(context);
        CoreSettings.apply(context);
    }

    public final AppState setActivity(final Activity activity)
    {
        // A new activity replaces the stored one only when none is set or the old one is
        // finishing; returns this so calls can be chained.
        if (this.activity == null || this.activity.isFinishing())
        {
            this.activity = activity;
        }
        return this;
    }

    /**
     * Get the flashcard store (lazy-initialized).
     *
     * @return FlashCardStore or EMPTY if flashcards are unavailable
     */
    public final FlashCardStore getFlashcard()
    {
        return getFlashcard(false);
    }

    /**
     * Get the flashcard store with optional force reload.
     *
     * @param reload if true, re-create even if already initialized
     * @return FlashCardStore or EMPTY if flashcards are unavailable
     */
    public final FlashCardStore getFlashcard(final boolean reload)
    {
        // The cached store is reused unless a reload is asked for.
        if (flashcard != null && !reload)
        {
            return flashcard;
        }
        // When flashcards are unavailable, EMPTY is returned without opening the dictionaries.
        if (!FlashCardStore.isDictionaryAvailable())
        {
            return FlashCardStore.EMPTY;
        }
        // Opens the dictionaries on demand; any init status other than READY yields EMPTY and
        // leaves the cache as it was.
        if (isReady() || init(false) == LoadStatus.READY)
        {
            flashcard = new FlashCardStore(LaunchApplication.getCurrentProduct(),
                    getEngine().getExtraDictionary());
            return flashcard;
        }
        return FlashCardStore.EMPTY;
    }

    public final void handleAction(int type)
    {
        switch (type)
        {
            // 0 starts a new HTML build, and dispatchTranslation adds nodes to it until 65535 ends
            // it.
            case 0:
                translator.begin();
                break;

            case 65535:
                // The finished card is dropped when no engine is loaded, an open is in progress,
                // there is no view, or the view's activity is finishing.
                if (getEngine() == null || !ready)
                {
                    return;
                }
                final TranslationView tv =
                        getTranslationView();
                if (tv == null || tv.activity.isFinishing())
                {
                    return;
                }
                tv.setBusy(false);
                final String card =
                        translator.end().getResult();
                final WordCallback translation = translator.getCallback();
                // The extra dictionary entry for the callback key is updated with the current item
                // before the view sees the result.
                getEngine().getExtraDictionary().updateEntry(translation.getKey(), translator.getCurrentItem());
                // Posted to the handler so that the view update runs on the handler's thread, not
                // on the engine thread.
                handler.post(new ShowTranslationTask(this, tv, card, translation));
        }
    }

    public final void selectWordPosition(final int dictionaryId, final int searchMode)
    {
        // The list is selected first, then DictionaryPositionTask runs on the loader thread with
        // searchMode as its position.
        final Dictionary dic = selectDictionary(dictionaryId);
        postRunnable(new DictionaryPositionTask(this, dic, searchMode));
    }

    public final void openWordAt(final int dictionaryId, final int position,
                             boolean checkDictionary)
    {
        // A position of -1 is ignored; with checkDictionary and a meta in the selected dictionary
        // the position is played through the callback executor, otherwise it goes to
        // selectWordPosition.
        if (position != -1)
        {
            if (checkDictionary
                    && selectDictionary(dictionaryId)
                    .getCurrentDictionary() != null)
            {
                dispatchCallback(selectDictionary(dictionaryId)
                        .getCurrentDictionary(), position);
            }
            else
            {
                selectWordPosition(dictionaryId, position);
            }
        }
    }

    public final void sendWordPosition(final int dictionaryId, final String text)
    {
        final Dictionary engineDic = getDictionary(dictionaryId);
        // Message 14 is sent only when the text is found; the handler then builds the item from
        // dictId and position and opens it.
        final int offset = engineDic.lookupWordIndex(text);
        if (offset != -1)
        {
            final MessageHandler target = handler;
            final Message msg = Message.obtain(handler, 14);
            msg.getData().putInt("position", offset);
            msg.getData().putInt("dictId", dictionaryId);
            target.sendMessage(msg);
        }
    }

    public final void setContext(final Context context)
    {
        // Must run before init: it sets the context used by the stores and sounds and creates the
        // loader that init opens the dictionaries with.
        this.context = context;
        CoreSettings.init(context);
        settings = new DictionaryLoader(context);
    }

    public final void sendWordItem(final WordItem item)
    {
        // Message 12 makes the handler call loadItem, so history recording and opening happen on
        // the handler's thread.
        final Message msg =
                Message.obtain(
                        handler,
                        12, item);
        msg.sendToTarget();
    }

    public final void handleClick(final ItemViewHolder holder)
    {
        // Ignores a missing holder and the -1 word id; a playing-sound row with a meta plays the
        // word, and any other row selects its position.
        if (holder == null || holder.wordId == -1)
        {
            return;
        }
        holder.textView.getText().toString();
        final DictionaryMeta callback = getCurrentDictionary().getDictionaryFor(holder.wordPair.getSecond());
        if (holder.isSoundPlaying && callback != null)
        {
            dispatchCallback(callback, holder.wordId);
        }
        else
        {
            selectWordPosition(holder.wordType, holder.wordId);
        }
    }

    public final void setListener(final ResultListener listener)
    {
        this.listener = listener;
    }

    public final synchronized void setTranslationView(final TranslationView view)
    {
        this.translationView = view;
    }

    public final void postRunnable(final Runnable runnable)
    {
        // Requires a prior successful init, which creates the loader.
        loader.post(runnable);
    }

    public final void sendWordMessage(final String text, final int dictId, final int wordId)
    {
        final Message msg = buildWordMessage(text, dictId, wordId);
        handler.sendMessage(msg);
    }

    public final boolean dispatchTranslation(final Node link)
    {
        // false tells the caller the node was dropped because nothing is loaded or an open is in
        // progress.
        if (getEngine() == null || !ready)
        {
            return false;
        }
        translator.addNode(link);
        return true;
    }

    public final boolean lookupWord(final String text, final String recordId)
    {
        // Blank text or a null id returns false; the id must parse as an integer, which
        // findIndexById maps to a list index, with -1 meaning unknown.
        if (text == null || text.trim().equals("") || recordId == null)
        {
            return false;
        }

        final Dictionary dictionary =
                getCurrentDictionary();
        try
        {
            final int dictionaryId =
                    getEngine().findIndexById(Integer.parseInt(recordId));
            if (dictionaryId == -1)
            {
                return false;
            }

            dictionary.selectList(dictionaryId);
            // A matching word list for the text replaces the selection; if none matches, the
            // original list id is used in the message.
            int dictNum = AppUtils.findMatchingWordList(dictionary, dictionaryId, text);
            if (dictNum >= 0)
            {
                dictionary.selectList(dictNum);
            }
            else
            {
                dictNum = dictionaryId;
            }

            final Message msg =
                    buildWordMessage(text, dictNum, -1);
            handler.sendMessage(msg);
            return true;
        }
        catch (NumberFormatException nfe)
        {
            nfe.printStackTrace();
            return false;
        }
    }

    /**
     * @param force
     *            initialize even when ready
     */
    public final int init(final boolean force)
    {
        // Without force, a ready state only restores the last selection and the settings.
        if (isReady() && !force)
        {
            restoreLastWord();
            return LoadStatus.READY;
        }

        dictionaryType = DictionaryKind.detect();

        // Any status other than READY from openDictionaries is returned as is, leaving engine
        // unset and the latch untouched.
        int rc = settings.openDictionaries();
        if (rc != LoadStatus.READY)
        {
            return rc;
        }

        final DictionarySet engine = settings.getSession();
        // The latch drops before engine is assigned, but isReady also checks engine, so it stays
        // false until the next line.
        engineReady.countDown();

        this.engine = engine;

        // initSounds reads getEngine, so it must follow the assignment above.
        initSounds();

        this.engine
                .setDictionaryMap(new WordFormDictionaries(context, getEngine()));

        // Reset so getCurrentDictionary takes the new engine's default, which restoreLastWord may
        // then reselect.
        currentDictionary = null;
        restoreLastWord();
        this.engine.setAppState(this);
        // A fresh translator is built on every init; refreshHistory then fills its history from
        // its own session.
        translator = new HtmlBuilder(context);

        refreshHistory();

        if (loader == null)
            loader = new LoaderThread(this);

        return LoadStatus.READY;
    }

    /**
     * Alphabet conversion
     */
    public final WordItem prepareItem(final WordItem item)
    {
        // Only Chinese, Japanese and Korean items change, and only on a copy; any other item is
        // returned unchanged.
        WordItem result = item;
        final String langCode = item.getMeta().getFirst().languageCode;
        if (Language.Chinese.code.equals(langCode) ||
                Language.Japanese.code.equals(langCode) ||
                Language.Korean.code.equals(langCode))
        {
            final WordItem i = item.copy();

            // An offset outside dictionary and catalog lists is replaced by the dictionary id
            // found for the item.
            if (!isBookmarked(i.getOffset()))
            {
                i.setOffset(findDictionaryId(i));
            }

            final Dictionary dictionary = getDictionary(i.getOffset());
            result = dictionary.applyPinyinFallback(i);
            final AlphabetType alphabetType =
                    dictionary.getAlphabetType(result.getOffset());

            // Text is swapped when the list alphabet is not the native script; for example, a
            // Japanese item in a list that is neither kana nor kanji gets swapText.
            if (Language.Chinese.code.equals(langCode))
            {
                if (alphabetType != AlphabetType.EAlphabet_Chin_Hierogliph)
                {
                    result.swapText();
                }
            }
            else if (Language.Korean.code.equals(langCode))
            {
                if (alphabetType != AlphabetType.EAlphabet_Kore_Hangul)
                {
                    result.swapText();
                }
            }
            else if (Language.Japanese.code.equals(langCode))
            {
                if (alphabetType != AlphabetType.EAlphabet_Japa_Kana
                        && alphabetType != AlphabetType.EAlphabet_Japa_Kanji)
                {
                    result.swapText();
                }
            }
        }
        return result;
    }

    public final DictionaryKind getDictionaryType()
    {
        // Throws until init has detected the kind, and again after release.
        if (dictionaryType == null)
            throw new IllegalStateException();
        return dictionaryType;
    }

    public final void sendPopupWord(int dictId, int position)
    {
        final Message message = buildWordMessage(null, dictId, position);
        // MessageHandler checks only whether the popup key is present, so its boolean value is not
        // read.
        message.getData().putBoolean("popup", true);
        handler.sendMessage(message);
    }

    public final void showWordByText(int dictId, String query)
    {
        // The meta at that index of the current dictionary finds the word index for the query, and
        // that index is played; a missing meta does nothing.
        final DictionaryMeta cb =
                getCurrentDictionary().getDictionaryAt(dictId);
        if (cb != null)
        {
            dispatchCallback(cb, cb.findWord(null, query));
        }
    }

    public final boolean isHidden(int offset)
    {
        // Additional and morphology lists count as hidden; recordWord keeps their items out of
        // history.
        return getEngine().getAdditionalIndices().contains(offset)
                || getEngine().getMorphologyIndices().contains(offset);
    }

    public final HtmlBuilder getTranslator()
    {
        return translator;
    }

    public final void loadItem(WordItem wordItem)
    {
        // A null item is ignored; a locked item is copied so the source set below does not change
        // the locked one.
        if(wordItem == null)
            return;
        if (wordItem.isLocked())
        {
            wordItem = wordItem.copy();
        }
        // A source is taken from the history entry only when the item has none and is unresolved;
        // lookup failures are printed and the item is still recorded.
        if (wordItem.getSource() == null && !wordItem.isResolved())
        {
            try
            {
                final Dictionary dic = getDictionary(wordItem);
                final SelectionState selection = dic.getHistoryEntry(wordItem.getText());
                wordItem.setSource(selection);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        recordWord(wordItem);
    }

    public final boolean isVisible(int offset)
    {
        // Only morphology lists count here, unlike isHidden, which also includes additional lists.
        return !getEngine().getMorphologyIndices().contains(offset);
    }

    public final Dictionary getDictionary(final int did)
    {
        // Always the same second dictionary with the list selected, so every caller shares one
        // selection state; it may run init(true) when no engine exists.
        final Dictionary dic = getEngineDictionary();
        dic.selectList(did);
        return dic;
    }

    public final Dictionary getDictionary(final WordItem item)
    {
        return (item == null) ? null : getDictionary(item.getOffset());
    }

    public final void refreshHistory()
    {
        if (translator != null)
        {
            // A copy of the session items, so the translator's history list is not the session's
            // own list.
            translator.setHistory(new ArrayList<>(translator
                    .getSession().getItems()));
        }
    }

    /**
     * Map a search result to the dictionary ID it belongs to.
     */
    public final int resolveTargetDictionary(final WordItem searchResult)
    {
        // A regular search row with a base form or pronunciation is mapped through
        // findDictionaryId; any other row keeps its offset.
        final boolean isSearchRow =
                searchResult.getListType() == JNIEngine.eWordListType.REGULAR_SEARCH
                        && (null != searchResult.getBaseForm() || null != searchResult.getPronunciation());
        if (isSearchRow)
        {
            return findDictionaryId(searchResult);
        }
        return searchResult.getOffset();
    }

    public final TranslationView getTranslationView()
    {
        return translationView;
    }

    public final int findDictionaryId(final WordItem item)
    {
        int targetDictId;
        // Dictionary rows carry their id in sortIndex; other rows look up the language group from
        // the packed four-char code of their first meta.
        if (item.getListType() == JNIEngine.eWordListType.DICTIONARY)
        {
            targetDictId = item.getSortIndex();
        }
        else
        {
            final List<Integer> possibleDictionaries = getEngine()
                    .getGroupIndices(AppUtils.packFourCharCode(item.getMeta().getFirst().fourCharCode));
            // A single candidate is taken directly; otherwise the list from resolveWordListTarget,
            // and failing that the first candidate containing the exact text, with the first
            // candidate as the fallback. Example: candidates [5, 8] with the text only in 8 give
            // 8.
            if (possibleDictionaries.size() == 1)
            {
                targetDictId = possibleDictionaries.get(0);
            }
            else
            {
                final Dictionary dict = getEngine().getSecondDictionary();
                final WordListPosition target = resolveWordListTarget(dict, item);
                if (target == null)
                {
                    LinkedList<Integer>
                            ll =
                            new LinkedList<Integer>(possibleDictionaries);
                    do
                    {
                        targetDictId = ll.remove();
                        dict.selectList(targetDictId);
                        if (dict.findExactWordIndex(item.getText()) >= 0)
                        {
                            return targetDictId;
                        }
                    }
                    while (!ll.isEmpty());
                    targetDictId = possibleDictionaries.get(0);
                }
                else
                {
                    targetDictId = target.listId;
                }
            }
        }
        return targetDictId;
    }

    public final MessageHandler getHandler()
    {
        return handler;
    }

    public final WordItem resolveWordItem(final WordItem item)
    {
        // Null gives null, and only regular search and full-text rows are resolved; any other item
        // is returned as is.
        if (item == null)
        {
            return null;
        }

        WordItem wordItem = item;
        final JNIEngine.eWordListType wordListType = item.getListType();
        if (wordListType == JNIEngine.eWordListType.REGULAR_SEARCH
                || wordListType == JNIEngine.eWordListType.FULL_TEXT_AUXILIARY)
        {
            final Dictionary dict = getEngineDictionary();

            // When a target is found, its item's paths are selected and the item at the last path
            // is returned.
            final WordListPosition target = resolveWordListTarget(dict, item);
            if (target != null)
            {
                dict.selectList(target.listId);
                dict.clearSelectedList();
                List<Integer> paths = dict.getPossibleWordPaths(target.itemIndex);
                if (paths.size() > 0)
                {
                    dict.selectLists(paths);
                    wordItem =
                            dict.getWordItem(null,
                                    paths.get(paths.size() - 1), false);
                    return wordItem;
                }
            }

            // The fallback selects the item's dictionary and finds the row by full text and text
            // when full text exists and the list has a search index, otherwise by exact text.
            dict.selectList(findDictionaryId(item));
            int position;
            boolean useFullText = !TextUtils.isEmpty(item.getFullText())
                            && dict.getSearchIndex(dict.getCurrentListId());

            if (useFullText)
            {
                position =
                    dict.findIndexByDualText(
                        item.getFullText(), item.getText());
            }
            else
            {
                position = dict.findExactWordIndex(item.getText());
            }
            wordItem = dict.getWordItem(item.getText(), position, false);
        }
        return wordItem;
    }

    public final boolean isReady()
    {
        // Both checks are needed: the latch proves an init succeeded, and engine is null again
        // after release.
        return engineReady.getCount() == 0 && engine != null;
    }

    /**
     * An existing WordListProvider is reused. For each of the two sound slots, an asset inside the APK at
     * its offset is preferred. A downloaded file is used, from offset 0, only when its length
     * equals the expected size.
     */
    public final void initSounds()
    {
        // The provider is created when the engine has none and is always set back on the engine at
        // the end.
        WordListProvider info = getEngine().getInfo();
        if (info == null)
        {
            info = new WordListProvider(context, this);
        }
        final DictionaryProduct current = LaunchApplication.getCurrentProduct();
        for (ProductType soundMeta : new ProductType[] { ProductType.SOUND1, ProductType.SOUND2 })
        {
            // A slot without meta for the current product adds no source.
            if (soundMeta.hasMeta(current))
            {
                if (AppUtils.hasAssetFile(context, soundMeta))
                {
                    info.addSource(
                            soundMeta.language(current),
                            soundMeta.prcId(current),
                            new File(AppUtils.getApkPath(context)),
                            AppUtils.getAssetOffset(context, soundMeta));
                }
                else if (DictStatus.DOWNLOADED == DownloadManager
                        .getInstance().getStatus(current, soundMeta))
                {
                    final File file = new File(DownloadManager.getInstance()
                            .getFileInfo(current, soundMeta).path);
                    if (file.isFile() && file.length() == soundMeta.size(current))
                    {
                        info.addSource(
                                soundMeta.language(current),
                                soundMeta.prcId(current), file, 0L);
                    }
                }
            }
        }
        engine.setInfo(info);
    }

    public final DictionarySet getEngine()
    {
        return engine;
    }

    public final synchronized Dictionary getCurrentDictionary()
    {
        // Synchronized with selectDictionary; returns null only while no engine is loaded.
        if (currentDictionary == null)
        {
            if (engine == null)
            {
                return null;
            }
            currentDictionary = getEngine().getDefaultDictionary();
        }
        return currentDictionary;
    }

    public final Dictionary getEngineDictionary()
    {
        // Opens the engine on demand; the second dictionary serves as the shared lookup dictionary
        // used by getDictionary and resolveWordItem.
        if (engine == null)
        {
            init(true);
        }
        return getEngine().getSecondDictionary();
    }

    public final void release()
    {
        // The executors are final and are shut down here, so after release this instance rejects
        // new opens and playbacks even if init runs again.
        dictionaryType = null;
        if (engine != null)
        {
            getEngine().releaseAll();
            engine = null;
        }
        if (loader != null)
        {
            loader.quit();
            loader = null;
        }
        if (historyStore != null)
        {
            historyStore.close();
            historyStore = null;
        }
        if (flashcardStore != null)
        {
            flashcardStore.close();
            flashcardStore = null;
        }
        searchExecutor.shutdownNow();
        ((ExecutorService) callbackExecutor).shutdownNow();
        // The native index is cleared last, after the engine and the stores are released.
        Native.clearIndex();
    }

    public final ResultListener getListener()
    {
        return listener;
    }

    // Names the callers use for the members above.
    public static AppState getInstance() { return LaunchApplication.getInstance().getOrCreateDictionary(); }

    /** True while the article view waits for a translation. */
    public final boolean isBusy() { return translationView != null && translationView.isBusy(); }

    public final DictionaryKind getKind() { return getDictionaryType(); }

    public final boolean isLoaded() { return isReady(); }

    public final boolean isInitialized() { return isReady(); }

    /** Items of additional and morphology lists offer no word forms or sound of their own. */
    public final boolean isRestricted(final int offset) { return isHidden(offset); }

    /** The state the article waits for: ready is false while a word is being opened. */
    public final AppState getStatus() { return this; }

    /** Opens the dictionaries if needed; a LoadStatus value. */
    public final int getLoadStatus(final boolean force) { return init(force); }

    public final DictionarySet getDictionarySet() { return getEngine(); }

    // The app's state also stands for the dictionary manager that the game screens ask.
    public final AppState getDictionaries() { return this; }

    public final AppState getManager() { return this; }

    /** The dictionary list of a language (by name); -1 when there is none. */
    public final int getDictionaryId(final String language) { return getEngine().findIndexByName(language); }

    public final int indexOf(final String language) { return getDictionaryId(language); }

    public final Dictionary getActiveDictionary() { return getCurrentDictionary(); }

    public final Dictionary getDictionary() { return getCurrentDictionary(); }

    /** The dictionary whose article (and word forms) the item has. */
    public final Dictionary getArticle(final WordItem item) { return getDictionary(item); }

    public final Dictionary getMorphology(final WordItem item) { return getDictionary(item); }

    public final void requestTranslation(final String text, final int dictionaryId, final int wordId) { sendWordMessage(text, dictionaryId, wordId); }

    // The dictionary that the next requested translation is searched in.
    public final AppState getSearchContext() { return this; }

    public final void setDictionaryId(final int dictionaryId) { selectDictionary(dictionaryId); }

    public final WordItem resolveItem(final WordItem item) { return resolveWordItem(item); }

    public final WordItem getBaseItem(final WordItem item) { return resolveWordItem(item); }

    /** The form in which history and favorites store an item (see recordWord). */
    public final WordItem toStoredItem(final WordItem item) { return prepareItem(item); }

    public final FlashCardStore getFlashcards() { return getFlashcard(); }

    /** Records the item in history, then opens it (message 12 -> loadItem -> recordWord). */
    public final void openItem(final WordItem item) { sendWordItem(item); }

    public final void showItem(final WordItem item) { openWord(item); }

    public final void reloadSounds() { initSounds(); }

    /** An article's sound link: entry soundIndex of the dictionary with that id (the open one). */
    public final void playSound(final int dictionaryId, final int soundIndex)
    {
        // Plays only when the open dictionary has that id; otherwise nothing happens.
        final Dictionary dictionary = getCurrentDictionary();
        if (dictionary != null && dictionary.getDictionaryId() == dictionaryId)
        {
            dictionary.getEngine().playSound(soundIndex, 0);
        }
    }

    public final void playExternalSound(final int dictionaryIndex, final String sound) { showWordByText(dictionaryIndex, sound); }

    /** Only a headword has a pronunciation of its own: entry soundIndex of the sound base. */
    public final void playWordSound(final int soundBaseIndex, final int soundIndex, final boolean headword)
    {
        if (headword)
        {
            dispatchCallback(getCurrentDictionary().getDictionaryAt(soundBaseIndex), soundIndex);
        }
    }

    /** Index of the sound base of the item's language; -1 when there is none. */
    public final int getSoundDictionaryId(final WordItem item)
    {
        // Scans metas from index 0 until getDictionaryAt returns null and returns the first whose
        // language matches the item's first language.
        final int languageId = item.getWordPair().getFirst().id;
        DictionaryMeta source;
        for (int i = 0; (source = getCurrentDictionary().getDictionaryAt(i)) != null; i++)
        {
            if (source.getLanguageId() == languageId)
            {
                return i;
            }
        }
        return -1;
    }

    /** A screen came back to the front: another one may have changed the history meanwhile. */
    public final void setChanged(final boolean changed) { if (changed) refreshHistory(); }

    public final DictionarySet getCatalog() { return getEngine(); }

    public final DictionarySet getConfig() { return getEngine(); }

    public final DictionarySet getStyleInfo() { return getEngine(); }

    public final DictionarySet getDictionaryList() { return getEngine(); }

    public final DictionarySet getDictionaryManager() { return getEngine(); }

    // The app's state is what loads and holds the dictionaries (see getDictionaries()).
    public final AppState getLoader() { return this; }

    public final AppState getRepository() { return this; }

    /** Compares words as the current dictionary sorts them. */
    public final Dictionary getComparator() { return getCurrentDictionary(); }

    public final Dictionary findDictionary(final int dictionaryId) { return getDictionary(dictionaryId); }

    public final void openInDictionary(final int dictionaryId, final String text) { sendWordPosition(dictionaryId, text); }

    public final void showInfo(final int dictionaryId, final String text) { showWordByText(dictionaryId, text); }

    /** An article's popup link: the entry of the list opens in the popup (see HtmlNodeRenderer). */
    public final void showPopup(final int listId, final int entryId) { sendPopupWord(listId, entryId); }

    /** Looks the text up in the given list (the list type is the list's own). */
    public final void openWord(final String text, final JNIEngine.eWordListType type, final int listId) { sendWordMessage(text, listId, -1); }

    public final boolean openWord(final String text, final String dictionaryId) { return lookupWord(text, dictionaryId); }

    // The screens that take the links and translation requests while they are in front.
    private LinkHandler linkHandler;
    /**
     * Set by the screens in front; nothing here clears these listeners.
     */
    private LinkListener linkListener;
    private TranslationRequestListener translationListener;

    /** The article screen's handler; beside the word list (two panes) the list opens the links. */
    public final LinkHandler getLinkHandler()
    {
        // With no screen handler but a translation listener, a new adapter forwards each clicked
        // link to the listener; otherwise the stored handler, possibly null, is returned.
        final TranslationRequestListener list = translationListener;
        return linkHandler != null || list == null ? linkHandler : new LinkHandler()
        {
            @Override
            public void onLinkClicked(final com.evrivo.translation.LinkTarget target) { list.onTranslationRequest(target); }
        };
    }

    public final void setLinkHandler(final LinkHandler handler) { linkHandler = handler; }

    public final LinkListener getLinkListener() { return linkListener; }

    public final void setLinkListener(final LinkListener listener) { linkListener = listener; }

    public final TranslationRequestListener getTranslationListener() { return translationListener; }

    public final void setTranslationListener(final TranslationRequestListener listener) { translationListener = listener; }
}
