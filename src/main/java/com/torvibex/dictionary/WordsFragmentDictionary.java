/*
 * Runs the word-search screen of a dictionary: it reads the query from an input field, searches
 * the current dictionary in one of five modes (headword, full text, wildcard, similar, anagram)
 * and shows the hits as a list, as one tab per word list for full text, or as an empty panel that
 * can carry a purchase offer. registerListeners wires the input, the search-mode menu and the
 * optional pen reader, and restores the saved mode and last query. performSearch dispatches on
 * searchType: headword goes to a 200 ms debounced task, full text runs inline over every full-text
 * list, and the pattern modes post a 300 ms delayed runnable. openWord turns a clicked row into an
 * article, applied to the side pane in two-pane layout or opened otherwise. The fields searchType,
 * selectedTab, pendingSearch, searchTask, showingSuggestion and lastQuery are shared across these
 * paths, and several methods switch the dictionary's current list and select the saved one again
 * afterwards.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.application.PenReaderInApp.PenReaderView;
import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.CoreSettings;
import com.evrivo.core.Dictionary;
import com.evrivo.core.EngineTask;
import com.evrivo.core.PenReaderHelper;
import com.evrivo.core.SelectionState;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.CustomAdapter;
import com.evrivo.core.adapter.FooterAdapter;
import com.evrivo.core.adapter.ItemInfo;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.morphology.MorphoEntry;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.search.SearchMode;
import com.evrivo.search.actions.ClipboardSearch;
import com.evrivo.search.actions.PenReaderManager;
import com.evrivo.search.actions.VoiceLanguageListener;
import com.evrivo.search.actions.VoiceSearch;
import com.evrivo.translation.LinkTarget;
import com.evrivo.translation.LinkType;
import com.evrivo.widget.TabButton;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.PriceDiscount;
import ru.dorvavik.container.Price;
import ru.dorvavik.container.ProductSettingKey;
import ru.dorvavik.container.ProductType;
import ru.dorvavik.container.R;
import ru.dorvavik.container.SettingsAppearanceFragment;

public class WordsFragmentDictionary extends WordsFragment implements ViewCallbacks, VoiceLanguageListener {
    /**
     * Static, so it is shared by every instance in the process. It starts as the device check
     * result, and refresh uses it to pick a 1000 ms keyboard delay instead of 500 ms for the first
     * show only, then clears it.
     */
    private static boolean firstShow = AppUtils.isLgP920Device();
    ImageButton clearButton;
    /**
     * Rebuilt from scratch by setupInputMethods. The insertion order (voice, pen reader,
     * clipboard) is kept by LinkedHashMap; updateMethodIcon picks the icon by its own priority.
     */
    LinkedHashMap<SearchMode, TramItem> inputMethods;
    /**
     * The delayed runnable for wildcard, similar and anagram searches; cancelPendingSearch removes
     * it from the handler and nulls it.
     */
    Runnable pendingSearch;
    /**
     * Query of the last full-text pass; openWord reuses it to compute morphology tags for a
     * clicked full-text row, so it must be set before such rows can be clicked.
     */
    private String lastQuery;
    /**
     * Index into both tabButtons and wordLists of the active tab; switchDictionary resets it to 0.
     */
    int selectedTab;
    EditText inputField;
    private View progressView;
    private ImageButton searchButton;
    HorizontalScrollView tabScroll;
    SearchMode searchType;
    /**
     * True while the list shows spelling suggestions from a full-text search with no hits. In that
     * state a click copies the row text into the input instead of opening an article, and the next
     * headword search stops the suggestion search first.
     */
    boolean showingSuggestion;
    /**
     * Engine task started by startSearch; cancelPendingSearch finishes and clears it, and
     * access$4200 clears it without finishing it.
     */
    EngineTask searchTask;
    private View emptyView;
    /**
     * ItemInfo entries in the same order as tabButtons, so tab index i shows wordLists.get(i).
     */
    private List wordLists;
    TabButton[] tabButtons;
    private TextView[] tabSeparators;
    TramPopup inputController;
    private PenReaderView penReaderView;
    private ImageButton methodButton;
    private Runnable keyboardTask = new DictionaryRefreshRunnable(this);
    /**
     * A single instance is reused for every headword search; scheduleSearch overwrites its text
     * field before posting it.
     */
    private CallbackRunnable suggestTask = new CallbackRunnable(this, new DictionaryQueryListener(this));

    /**
     * Tries each word list the catalog gives for the byte-swapped language index, in order, and
     * returns the first entry matching the word's text, headword and label, or null when no list
     * has one. The current list is switched for each attempt and set back to the saved id on both
     * the found and not-found paths.
     */
    private WordItem findMatchingWord(WordItem wordItem, int wordIndex) {
        Dictionary dictionary = activity.controller.getCatalog().getDictionary();
        int savedListId = dictionary.getCurrentListId();
        // The do-while takes a list before checking for more, so the catalog must return at least
        // one list id for this language.
        LinkedList<Integer> pathWithLists = new LinkedList(activity.controller.getCatalog().getListsForLanguage(AppUtils.byteSwap(wordIndex)));

        do {
            dictionary.selectList(pathWithLists.remove());
            // -1 means no match in this list; the found index is relative to the selected list, so
            // the word item is read before the saved list is selected again.
            int found = dictionary.findIndexByFields(wordItem.getText(), wordItem.getHeadword(), wordItem.getLabel(), true);
            if (found != -1) {
                WordItem match = dictionary.getWordItem(wordItem.getText(), found, true);

                dictionary.selectList(savedListId);

                return match;
            }
        } while (!pathWithLists.isEmpty());

        dictionary.selectList(savedListId);
        return null;
    }

    /**
     * Builds the paged adapter used in headword mode over the whole current list, passing its list
     * id and word count so rows can be fetched by index.
     */
    private CustomAdapter createAdapter(ActionBarActivity context, Dictionary dict) {
        ListView listView = this.listView;
        int listId = dict.getCurrentListId();
        int wordCount = dict.getWordCount();
        context.getApplicationContext();
        return new PagedWordList(this, context, listView, dict, listId, wordCount, AppUtils.isFeatureEnabled());
    }

    /**
     * Builds a non-paged list adapter over the dictionary's current list and its word count.
     */
    final WordListAdapter createAdapter(Dictionary dictionary) {
        return new SimpleWordList(this, activity, listView, dictionary, dictionary.getCurrentListId(), dictionary.getWordCount());
    }

    /**
     * Marks only the given tab active, puts a buyable-list adapter for the matching ItemInfo into
     * the list, selects the first row and saves settings. The tab is found by identity in
     * tabButtons, so it must be one of them: otherwise i reaches tabButtons.length and the array
     * access fails.
     */
    void selectTab(View tab) {
        for (TabButton tabButton : tabButtons) {
            tabButton.setActive(false);
        }
        int i = 0;
        while (i < tabButtons.length && tab != tabButtons[i]) {
            i++;
        }
        tabButtons[i].setActive(true);

        ListView listView = this.listView;
        Dictionary dict = getDictionary();
        ItemInfo itemInfo = (ItemInfo) wordLists.get(i);
        WordsActivity activity = this.activity;
        ListView duplicate = this.listView;
        AppState appState = this.activity.controller;
        this.activity.getApplicationContext();
        listView.setAdapter(new DictionaryBuyableWordList(this, activity, duplicate, dict, itemInfo, appState, AppUtils.isFeatureEnabled()));
        // Moves the selection to the first row of the newly set adapter.
        selectWordAt(0, true, true);

        selectedTab = i;
        CoreSettings.save(this.activity);
        // Deferred through the handler so it runs after this call returns and the new adapter is
        // in place.
        handler.post(new DictionaryLayoutWaiter(this));
    }

    static void access$2500(WordsFragmentDictionary fragment, View tab) {
        fragment.selectTab(tab);
    }

    /**
     * Records the new mode, updates the search icon and hint, and reapplies the current
     * dictionary. Headword mode also gets a fresh paged adapter and shows the plain list before
     * the search reruns; every mode ends in performSearch.
     */
    final void setSearchType(SearchMode mode) {
        WordsFragmentDictionary fragment = this;
        fragment.searchType = mode;
        CoreSettings.setSearchMode(fragment.searchType);
        fragment.updateSearchIcon();
        fragment.activity.dictionaries.applyCurrent();
        if (fragment.searchType == SearchMode.HEADWORD) {
            fragment.listView.setAdapter(fragment.createAdapter(fragment.activity, fragment.getDictionary()));
            fragment.showEmptyState();
        }
        fragment.performSearch();
    }

    // Scrolls the tab strip so that the given tab (or the selected one) is visible.
    final void scrollToTab(TabButton button) {
        scrollToTab(this, button);
    }

    /**
     * Does nothing while tabButtons is null, which hideTabs sets. A null button means the selected
     * tab. The requested rectangle is as wide as the tab but no wider than the tab container: a
     * 300 px tab in a 200 px container asks for 200 px. The false argument asks for an animated
     * rather than immediate scroll.
     */
    static void scrollToTab(WordsFragmentDictionary fragment, TabButton button) {
        if (fragment.tabButtons != null) {
            if (button == null) {
                button = fragment.tabButtons[fragment.selectedTab];
            }
            fragment.tabScroll.requestChildRectangleOnScreen(button,
                    new Rect(0, 0, Math.min(button.getWidth(), fragment.tabScroll.findViewById(R.id.tabh).getWidth()), 0),
                    false);
        }
    }

    /**
     * Runs the query on the catalog's task dictionary, passing the mode and the list id of the
     * displayed dictionary. The task is kept in searchTask so cancelPendingSearch can finish it.
     */
    final void startSearch(String query) {
        WordsFragmentDictionary fragment = this;
        Dictionary taskDictionary = fragment.activity.controller.getCatalog().getTaskDictionary();
        taskDictionary.startTask(fragment.searchTask = new DictionarySearchCallback(fragment, fragment.searchType,
                fragment.getDictionary().getCurrentListId(), query, taskDictionary));
    }

    static void access$2900(WordsFragmentDictionary fragment, String wordText, int noTrans) {
        fragment.speakWord(wordText, noTrans);
    }

    /**
     * Ignores null or empty text. The text is written, fully selected by refreshInputCursor, and
     * only headword mode schedules a search from here.
     */
    void setQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            inputField.setText(query);
            refreshInputCursor();
            if (searchType == SearchMode.HEADWORD) {
                scheduleSearch(query);
            }
        }
    }

    /**
     * Opens a lookup of wordText with noTrans passed through: applied to the translation pane in
     * two-pane layout, otherwise opened through AppUtils as a separate view.
     */
    void speakWord(String wordText, int noTrans) {
        if (LayoutUtils.isTwoPane()) {
            activity.translationFragment.applyArguments(AppUtils.createWordQueryBundle(wordText, noTrans));
        } else {
            AppUtils.openWordQuery(activity, wordText, noTrans);
        }
    }

    /**
     * Rebuilds the tab strip from scratch for the given ItemInfo list, which must hold at least
     * one item: the separator array is sized one less, so an empty list would give a negative
     * length. n tabs get n-1 separators, one between each adjacent pair; three tabs get two, each
     * 1 dp wide and 20 dp tall. The strip's content description is the tab count and each tab's is
     * its index.
     */
    private void buildTabs(List itemInfoList) {
        tabScroll.setVisibility(View.VISIBLE);
        tabScroll.setContentDescription(String.valueOf(itemInfoList.size()));
        LinearLayout tabListContainer = (LinearLayout) tabScroll.findViewById(R.id.tabh);
        tabListContainer.removeAllViews();

        tabSeparators = new TextView[itemInfoList.size() - 1];
        tabButtons = new TabButton[itemInfoList.size()];

        for (int i = 0; i < itemInfoList.size(); i++) {
            TabButton[] buttons = tabButtons;
            TabButton button = new TabButton(activity.getApplicationContext());
            buttons[i] = button;
            LinearLayout.LayoutParams tabButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
            button.setText(((ItemInfo) itemInfoList.get(i)).text);
            button.setContentDescription(String.valueOf(i));
            button.setListName(((ItemInfo) itemInfoList.get(i)).text);
            button.setOnClickListener(new TabClickListener(this));
            tabListContainer.addView(button, tabButtonLayoutParams);
            if (i < itemInfoList.size() - 1) {
                TextView[] separators = tabSeparators;
                TextView separator = new TextView(activity.getApplicationContext());
                separators[i] = separator;
                separator.setBackgroundColor(getResources().getColor(R.color.fts_tab_sep));
                separator.setGravity(Gravity.CENTER_VERTICAL);
                tabListContainer.addView(separator,
                        new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, getResources().getDisplayMetrics()),
                                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, getResources().getDisplayMetrics())));
            }
        }

        // Assigned before selectTab runs, since selectTab reads the ItemInfo by tab index from it.
        wordLists = itemInfoList;
        TabButton selectTab = null;

        // The loop does not stop at the first hit, so when names repeat the last tab matching the
        // saved list name wins; with no match the first tab is used.
        for (TabButton tabButton : tabButtons) {
            if (tabButton.getListName().equals(CoreSettings.getSelectedListName())) {
                selectTab = tabButton;
            }
        }

        if (selectTab == null) {
            selectTab = tabButtons[0];
        }

        selectTab(selectTab);
    }

    static boolean access$3000(WordsFragmentDictionary fragment, int listIndex) {
        return fragment.switchDictionary(listIndex);
    }

    static void access$3200(WordsFragmentDictionary fragment, String noResultWord) {
        fragment.showNoResults(noResultWord);
    }

    /**
     * Passes a copy of the item, applied to the translation pane in two-pane layout and opened
     * through AppUtils otherwise.
     */
    private void showArticle(WordItem wordItem) {
        if (LayoutUtils.isTwoPane()) {
            activity.translationFragment.applyArguments(AppUtils.createWordBundle(wordItem.copy()));
        } else {
            AppUtils.openWord(activity, wordItem.copy());
        }
    }

    /**
     * Clears the list, tabs and progress and shows the empty panel. The purchase panel appears
     * only for a non-empty full-text query in the demo; its button reads the generic buy string
     * when the offer's base price is Price.ZERO and the displayed base price otherwise. Any
     * translation pane is released.
     */
    void showNoResults(String noResultWord) {
        hideTabs();
        listView.setVisibility(View.GONE);
        listView.setAdapter(null);
        progressView.setVisibility(View.GONE);
        if (searchType == SearchMode.FULLTEXT && !TextUtils.isEmpty(noResultWord) && LaunchApplication.isDemo()) {
            PriceDiscount offer = PremiumUtils.getOffer(LaunchApplication.getProduct());

            String buyLabel;

            if (offer.basePrice == Price.ZERO) {
                buyLabel = getString(R.string.in_app_buy);
            } else {
                buyLabel = offer.basePrice.display;
            }

            ((Button) emptyView.findViewById(R.id.buyc).findViewById(R.id.buy)).setText(buyLabel);
            emptyView.findViewById(R.id.buyc).setVisibility(View.VISIBLE);
        } else {
            emptyView.findViewById(R.id.buyc).setVisibility(View.GONE);
        }

        emptyView.setVisibility(View.VISIBLE);
        if (activity.translationFragment != null) {
            activity.translationFragment.release();
        }

    }

    /**
     * Returns false and changes nothing here when the current dictionary is not ready or the list
     * cannot be selected. On success it resets to the first tab, saves settings, gives headword
     * mode a fresh adapter, notifies the activity, updates the icon, checks whether the pen reader
     * may stay visible and rebuilds the input methods.
     */
    boolean switchDictionary(int listIndex) {
        boolean switchSuccessful = true;
        if (!activity.dictionaries.isCurrentReady() || !activity.dictionaries.select(listIndex)) {
            switchSuccessful = false;
        } else {
            selectedTab = 0;
            CoreSettings.save(activity);
            if (searchType == SearchMode.HEADWORD) {
                listView.setAdapter(createAdapter(activity, getDictionary()));
            }

            activity.onDictionaryChanged();
            updateSearchIcon();
            if (PenReaderManager.isSupported(getDictionary())) {
                Dictionary dictionary = getDictionary();
                boolean isShow;
                Context context = LaunchApplication.getContext();
                // The pen reader stays visible if its per-dictionary config entry says it ships in
                // assets, or if the named file exists in the app's files directory with exactly
                // the configured size: with a size of 1000, a 999-byte file hides it.
                JSONObject penReaderSetting = LaunchApplication.getProduct().getConfig("penreader");
                JSONObject dictRespSetting = penReaderSetting.optJSONObject(dictionary.getEngineConfig().getDetails().penReaderKey);
                isShow = dictRespSetting.optBoolean("in_assets", false);
                if (!isShow) {
                    File apkFile = new File(context.getFilesDir(), dictRespSetting.optString("file_name"));
                    boolean isNameCorrect = apkFile.exists() && apkFile.length() == dictRespSetting.optLong("size");
                    if (isNameCorrect) {
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                }

                if (!isShow) {
                    onHidden();
                }
            } else {
                onHidden();
            }
            this.setupInputMethods();
        }
        return switchSuccessful;
    }

    /**
     * Debounces headword searches: each call removes the queued task before reposting it, so only
     * the last query within 200 ms runs. Typing "c", "ca", "cat" 100 ms apart runs one search, for
     * "cat".
     */
    private void scheduleSearch(String query) {
        handler.removeCallbacks(suggestTask);
        suggestTask.text = query;
        handler.postDelayed(suggestTask, 200L);
    }

    static void access$3600(WordsFragmentDictionary fragment, String query) {
        fragment.setQuery(query);
    }

    /**
     * Compares the first morphology form of the history entry for the query with the query itself.
     * Any exception, such as a missing entry or an empty forms array, leaves the default true.
     */
    final boolean isExactMatch(String query) {
        boolean isExactMatch = true;

        try {
            isExactMatch = getDictionary().getHistoryEntry(query).morphForms[0].text.equals(query);
        } catch (Exception ignored) {
        }

        return isExactMatch;
    }

    /**
     * Only shows the soft keyboard for the input field.
     */
    final void reloadList() {
        WordsFragmentDictionary fragment = this;
        AppHelper.showKeyboard(fragment.inputField);
    }

    /**
     * Clears searchTask without finishing it and returns null.
     */
    static EngineTask access$4200(WordsFragmentDictionary fragment) {
        fragment.searchTask = null;
        return null;
    }

    /**
     * Registers this fragment as the voice language listener, so onLanguagesLoaded can rebuild
     * this list later. Voice is offered only when its language is supported and the pen reader
     * only when available; clipboard search is always added.
     */
    private void setupInputMethods() {
        VoiceSearch.setLanguageListener(this);
        inputMethods = new LinkedHashMap<>();
        VoiceSearch voiceSearch = new VoiceSearch(activity, activity.controller);
        if (voiceSearch.isLanguageSupported()) {
            inputMethods.put(SearchMode.VOICE, new TramItem(SearchMode.VOICE.iconRes, -1, R.string.input_type_voice, R.string.input_help_voice, SearchMode.VOICE));
        }

        PenReaderManager penReaderManager = new PenReaderManager(this, activity, activity.controller);
        if (penReaderManager.isAvailable()) {
            inputMethods.put(SearchMode.PENREADER, new TramItem(SearchMode.PENREADER.iconRes, -1, R.string.input_type_penreader, R.string.input_help_penreader, SearchMode.PENREADER));
        }

        ClipboardSearch clipboardSearch = new ClipboardSearch(activity);
        inputMethods.put(SearchMode.BUFFER, new TramItem(SearchMode.BUFFER.iconRes, -1, R.string.input_type_buffer, R.string.input_help_buffer, SearchMode.BUFFER));
        if (inputMethods.isEmpty()) {
            getView().findViewById(R.id.methodc).setVisibility(View.GONE);
        } else {
            // The indicator next to the method button appears only when there is more than one
            // method to choose from.
            boolean hasMultipleMethods = inputMethods.size() > 1;
            getView().findViewById(R.id.methodt).setVisibility(hasMultipleMethods ? View.VISIBLE : View.GONE);
            methodButton.setOnClickListener(new MethodMenuClickListener(this, penReaderManager, voiceSearch, clipboardSearch));
            // A long-click handler is set only when exactly one method exists; with several it is
            // cleared.
            methodButton.setOnLongClickListener(inputMethods.size() != 1 ? null : new DictionaryLongClickListener(this));
            getView().findViewById(R.id.methodc).setVisibility(View.VISIBLE);
            updateMethodIcon();
        }
    }

    /**
     * Icon priority is pen reader while it is shown, then voice, then clipboard. With the pen
     * reader available but hidden and voice supported, the voice icon is shown.
     */
    final void updateMethodIcon() {
        if (inputMethods.containsKey(SearchMode.PENREADER) && isPenReaderShown()) {
            methodButton.setImageResource(SearchMode.PENREADER.iconRes);
        } else if (inputMethods.containsKey(SearchMode.VOICE)) {
            methodButton.setImageResource(SearchMode.VOICE.iconRes);
        } else if (inputMethods.containsKey(SearchMode.BUFFER)) {
            methodButton.setImageResource(SearchMode.BUFFER.iconRes);
        }

    }

    /**
     * Icon and input hint both follow searchType, which must be set before this call.
     */
    final void updateSearchIcon() {
        searchButton.setImageResource(searchType.iconRes);
        PublisherProfile.getInstance().setSearchHint(this.inputField, searchType);
    }

    /**
     * Cancels queued and running searches first so a stale result cannot replace the new one.
     * Progress is hidden except for the pattern modes, which show it again below. The trimmed
     * query is saved as the last query before dispatching on the mode.
     */
    final void performSearch() {
        cancelPendingSearch();
        if (!searchType.isOneOf(SearchMode.WILDCARD, SearchMode.SIMILAR, SearchMode.ANAGRAM)) {
            progressView.setVisibility(View.GONE);
        }

        String queryString = inputField.getText().toString().trim();
        CoreSettings.setLastQuery(queryString);
        CoreSettings.save(activity);

        switch (searchType) {
            case HEADWORD:
                // A spelling-suggestion search left from full-text mode is stopped before the
                // headword search is scheduled.
                if (showingSuggestion) {
                    getDictionary().stopSearch();
                    showingSuggestion = false;
                }
                scheduleSearch(queryString);
                break;
            case FULLTEXT:
                Dictionary ftsDictionary = getDictionary();
                boolean hasFtsResults = false;
                List<Integer> ftsLists;
                // Full-text search needs a non-empty query and at least one full-text list;
                // otherwise hasFtsResults stays false and the no-results panel is shown.
                if (!TextUtils.isEmpty(queryString) && !(ftsLists = activity.controller.getCatalog().getFullTextLists()).isEmpty()) {
                    showingSuggestion = false;
                    List tagList = new ArrayList(ftsLists.size());
                    List ftsResultList = new ArrayList(ftsLists.size());
                    List ftsTagList = new ArrayList(ftsLists.size());
                    int savedListId = ftsDictionary.getCurrentListId();
                    int presentLang = ftsDictionary.getCurrentLanguage();
                    // Lists in other languages are searched only while the current dictionary is
                    // not ready.
                    boolean allowCrossLanguageSearch = !activity.dictionaries.isCurrentReady();

                    ftsDictionary.stopSearch();
                    lastQuery = queryString;

                    for (Integer listIndex : ftsLists) {
                        ftsDictionary.selectList(listIndex.intValue() + 1);
                        ftsDictionary.selectList(listIndex.intValue());
                        // Skipped lists add neither a tag nor a title, so tagList and
                        // ftsResultList hold only lists that were searched, in the catalog's
                        // order.
                        if (ftsDictionary.getCurrentLanguage() != presentLang && !allowCrossLanguageSearch) {
                            continue;
                        }

                        tagList.add(AppUtils.getNativeName(ftsDictionary));
                        ftsResultList.add(ftsDictionary.getCurrentWordListInfo().getTitle(0, 2));
                        // The morphology form found for the query is searched when there is one;
                        // otherwise the raw query is.
                        String fullTextSearchMorphForm = ftsDictionary.findWithMorphology(queryString, listIndex.intValue());
                        if (fullTextSearchMorphForm == null) {
                            fullTextSearchMorphForm = queryString;
                        }

                        // When a list has no full-text hits and links are enabled, the query's
                        // word forms are prepared and the results sorted by them; null forms are
                        // logged and that list is skipped.
                        if (ftsDictionary.fullTextSearch(fullTextSearchMorphForm) == 0 && PublisherProfile.getInstance().isLinkEnabled()) {
                            int listId = ftsDictionary.getCurrentListId();
                            Object[] wordFormsList = ftsDictionary.prepareSortingSearch(queryString);
                            if (wordFormsList == null) {
                                String message = String.format("Word forms can not be null. List index [%d]. Word [%s].", listId, queryString);
                                Log.wtf("Evrivo", message, new NullPointerException(message));
                                continue;
                            }

                            ftsDictionary.sortSearchResults(listId, queryString, wordFormsList);
                        }
                    }

                    // Second pass over every word list: only REGULAR_SEARCH lists advance
                    // ftsIndex, pairing the n-th such list with the n-th collected tag and title.
                    // Example: regular lists 3 and 5 with tags [A, B], list 3 empty and list 5
                    // holding 7 words, gives one tab "B" with count 7 for list 5.
                    int listCount = ftsDictionary.getWordListCount();
                    int ftsIndex = 0;

                    for (int listId = 0; listId < listCount; ++listId) {
                        ftsDictionary.selectList(listId);
                        if (ftsDictionary.getCurrentWordListInfo().getType() == JNIEngine.eWordListType.REGULAR_SEARCH) {
                            if (ftsDictionary.getWordCount() > 0 && tagList.size() > ftsIndex) {
                                String listTag = (String) tagList.get(ftsIndex);
                                int wordCount = ftsDictionary.getWordCount();
                                ItemInfo tabInfo = new ItemInfo(listTag, wordCount, listId, queryString);
                                tabInfo.selected = true;
                                tabInfo.subtitle = (String) ftsResultList.get(ftsIndex);
                                ftsTagList.add(tabInfo);
                                hasFtsResults = true;
                            }

                            ++ftsIndex;
                        }
                    }

                    // The saved list is selected again before any tabs or adapters are built.
                    ftsDictionary.selectList(savedListId);
                    if (hasFtsResults) {
                        buildTabs(ftsTagList);
                    } else {
                        // Outside the demo a spelling search is tried; if it yields words, the
                        // list shows them under a single "did you mean" entry whose count is the
                        // word count plus one, so 4 suggestions give 5.
                        Dictionary dict = getDictionary();
                        if (!LaunchApplication.isDemo()) {
                            dict.stopSearch();
                            dict.spellingSearch(queryString);
                            if (dict.getWordCount() > 0) {
                                showingSuggestion = true;
                                List suggestions = new ArrayList(1);
                                String didYouMean = getString(R.string.search_did_mean);
                                int suggestionCount = dict.getWordCount() + 1;
                                int suggestionListId = dict.getCurrentListId();
                                suggestions.add(new ItemInfo(didYouMean, suggestionCount, suggestionListId, queryString));
                                ListView suggestionList = listView;
                                WordsActivity searchActivity = activity;
                                AppState appState = activity.controller;
                                activity.getApplicationContext();
                                suggestionList.setAdapter(new DictionaryListAdapter(this, searchActivity, listView, dict, suggestions, appState, AppUtils.isFeatureEnabled()));
                                hasFtsResults = true;
                            }
                        }

                        // Nothing found at all: the search is stopped and the current dictionary
                        // reapplied before the no-results panel below.
                        if (!hasFtsResults) {
                            dict.stopSearch();
                            activity.dictionaries.applyCurrent();
                        }

                        // Suggestions are shown without a tab strip, and any open translation pane
                        // is released.
                        if (hasFtsResults) {
                            hideTabs();
                            if (activity.translationFragment != null) {
                                activity.translationFragment.release();
                            }
                        }
                    }

                    if (hasFtsResults) {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }

                // Reached for an empty query, no full-text lists, or no hits and no suggestions;
                // showNoResults shows the purchase offer only when the query is non-empty in the
                // demo.
                if (!hasFtsResults) {
                    ftsDictionary.stopSearch();
                    showNoResults(queryString);
                }
                break;
            case WILDCARD:
            case SIMILAR:
            case ANAGRAM:
                // Empty pattern queries show the empty panel at once. Otherwise progress is shown
                // and the search starts after 300 ms, kept in pendingSearch so a newer search can
                // cancel it.
                if (TextUtils.isEmpty(queryString)) {
                    showNoResults(queryString);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                    handler.postDelayed(pendingSearch = new DictionarySearchRunnable(this, queryString), 300L);
                }
        }

    }

    /**
     * Cancels both the delayed runnable and the running engine task and nulls each, so a second
     * call does nothing.
     */
    private void cancelPendingSearch() {
        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
            pendingSearch = null;
        }

        if (searchTask != null) {
            searchTask.finish();
            searchTask = null;
        }

    }

    /**
     * Shows the plain result list and hides the empty panel, progress and tab strip.
     */
    final void showEmptyState() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        tabScroll.setVisibility(View.GONE);
    }

    final void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    private void hideTabs() {
        tabScroll.setVisibility(View.GONE);
        // Nulling tabButtons makes scrollToTab do nothing until buildTabs runs again.
        tabButtons = null;
        tabSeparators = null;
    }

    /**
     * Places the cursor at the end and then selects the whole text, so the next keystroke replaces
     * the query. The content description comes from the current engine's input label.
     */
    private void refreshInputCursor() {
        int length = inputField.getText().length();
        inputField.setSelection(length);
        inputField.setSelection(0, length);
        inputField.setContentDescription(this.getDictionary().getEngineConfig().getDetails().inputLabel);
    }

    /**
     * Read fresh on each call, so after a dictionary switch every caller sees the new selection.
     */
    final Dictionary getDictionary() {
        return activity.dictionaries.getCurrentDictionary();
    }

    /**
     * Acts only when a pen reader view exists: shows it, installs the touch handler on the input
     * and hides the soft keyboard.
     */
    @Override
    public final void onShown() {
        if (penReaderView != null) {
            penReaderView.setVisibility(View.VISIBLE);
            inputField.setOnTouchListener(new EditTextTouchListener(this));
            AppHelper.hideKeyboard(inputField);
        }

    }

    /**
     * Only for full text in the demo in two-pane layout: the adapter, which must be a
     * FooterAdapter, gets a "buy" query footer for single words and none for phrases.
     */
    @Override
    final void onWordSelected(WordItem word) {
        if (searchType == SearchMode.FULLTEXT && LaunchApplication.isDemo() && LayoutUtils.isTwoPane()) {
            ((FooterAdapter) listView.getAdapter())
                    .setFooter(word.isPhrase() ? null : WordItem.searchQuery("buy"));
        }

    }

    /**
     * A null word is ignored. Headword rows without a source open directly. Rows with a source
     * open their first morphology form when the call did not hide the keyboard or when there is
     * only one form; otherwise forms that differ from the clicked text and are valid words are
     * collected, one opens directly, several go to a chooser, and none falls back to the first
     * form. Clicking "went" with forms "go" and "went" opens "go".
     */
    @Override
    final void openWord(WordItem clickedWord, boolean hideKeyboard) {
        if (clickedWord != null) {
            if (hideKeyboard) {
                AppHelper.hideKeyboard(inputField);
            }

            switch (searchType) {
                case HEADWORD:
                    CoreSettings.save(activity);
                    if (!clickedWord.hasSource()) {
                        showArticle(clickedWord);
                    } else {
                        SelectionState source = clickedWord.getSource();
                        if (!hideKeyboard || source.morphForms.length == 1) {
                            speakWord(source.morphForms[0].text, clickedWord.getSortIndex());
                        } else {
                            ArrayList<String> forms = new ArrayList<String>();
                            Dictionary engine = getDictionary();

                            for (MorphoEntry form : source.morphForms) {
                                if (engine.compareTexts(clickedWord.getText(), form.text) != 0 && AppUtils.isWordValid(engine, form.text)) {
                                    forms.add(form.text);
                                }
                            }

                            if (forms.size() == 1) {
                                speakWord(forms.get(0), clickedWord.getSortIndex());
                            } else if (forms.size() > 1) {
                                CharSequence[] items = new CharSequence[forms.size()];

                                for (int index = 0; index < items.length; index++) {
                                    items[index] = forms.get(index);
                                }

                                (new AlertDialog.Builder(activity)).setItems(items, new ItemSelectListener(this, forms, clickedWord))
                                        .setOnCancelListener(new DismissOnCancelListener(this)).create().show();
                            } else {
                                speakWord(source.morphForms[0].text, clickedWord.getSortIndex());
                            }
                        }
                    }
                    break;
                case FULLTEXT:
                    // The suggestion text is copied into the input with the cursor at the end,
                    // instead of opening an article.
                    if (showingSuggestion) {
                        inputField.setText(clickedWord.getText());
                        inputField.setSelection(inputField.getText().length());
                    } else {
                        // The row's HTML becomes its pronunciation, or its base form when there is
                        // none, before loading; tags are the morphology variants of lastQuery.
                        clickedWord.setHtml(clickedWord.getPronunciation() == null ? clickedWord.getBaseForm() : clickedWord.getPronunciation());
                        clickedWord.load();
                        String wordText = clickedWord.getText();
                        clickedWord.setTags(getDictionary().getMorphologyVariants(lastQuery));
                        boolean hasMatchWithTag = getDictionary().matchesWithForms(lastQuery, wordText, clickedWord.getTags());
                        // Rows from merged lists are looked up again in their language's own
                        // lists; exact is true when no such entry is found.
                        if (activity.controller.getCatalog().getMergedListIds().contains(clickedWord.getOffset())) {
                            WordItem actualMatchingWord = findMatchingWord(clickedWord, clickedWord.getMeta().getDetails().languageCode);
                            clickedWord.exact = actualMatchingWord == null;
                            if (clickedWord.exact) {
                                // Removes everything from the first opening bracket of ( < [ { to
                                // the last closing ) > ] }, greedily, leaving surrounding text and
                                // spaces: "run (verb)" becomes "run ". A different, non-empty
                                // result is looked up again.
                                String strippedWord = wordText.replaceAll("[\\Q(<[{\\E].*[\\Q)>]}\\E]", "");
                                if (!TextUtils.isEmpty(strippedWord) && !TextUtils.equals(strippedWord, clickedWord.getText())) {
                                    WordItem strippedClickedWord = clickedWord.copy();
                                    strippedClickedWord.setText(strippedWord);
                                    actualMatchingWord = findMatchingWord(strippedClickedWord, clickedWord.getMeta().getDetails().languageCode);
                                    // On a match the stripped entry takes over the clicked row's
                                    // HTML, tags and snippet, is marked not exact and opens
                                    // instead, ending the method.
                                    if (actualMatchingWord != null) {
                                        actualMatchingWord.setHtml(clickedWord.getHtml());
                                        actualMatchingWord.load();
                                        actualMatchingWord.setTags(clickedWord.getTags());
                                        actualMatchingWord.setSnippet(clickedWord.getSnippet());
                                        actualMatchingWord.exact = false;
                                        if (getDictionary().matchesWithForms(lastQuery, actualMatchingWord.getText(), clickedWord.getTags())) {
                                            clickedWord.getTags().addAll(PublisherProfile.getInstance().getIgnoredPrefixes());
                                        }

                                        showArticle(actualMatchingWord);
                                        return;
                                    }
                                }
                            }

                            if (hasMatchWithTag) {
                                clickedWord.getTags().addAll(PublisherProfile.getInstance().getIgnoredPrefixes());
                            }
                        } else if (hasMatchWithTag) {
                            clickedWord.setTags((HashSet) null);
                        }

                        showArticle(clickedWord);
                    }
                    break;
                case WILDCARD:
                case SIMILAR:
                case ANAGRAM:
                    showArticle(clickedWord);
            }

        }
    }

    @Override
    public final void onTranslationRequest(LinkTarget linkTarget) {
        AppHelper.hideKeyboard(getView());
        if (linkTarget.type == LinkType.ARTICLE) {
            Dictionary dictionary = activity.controller.findDictionary(linkTarget.dictionaryId).selectListIndex(-1);
            LinkedList possibleWordPaths = dictionary.getPossibleWordPaths(linkTarget.path);
            if (dictionary.areAllIndexesValid(possibleWordPaths.subList(0, possibleWordPaths.size() - 1))
                    && (Integer) possibleWordPaths.getLast() < dictionary.getWordCount()
                    && !dictionary.isValidIndex((Integer) possibleWordPaths.getLast())) {
                WordItem wordItem =
                        dictionary
                                .getWordItemInternal(null, (Integer) possibleWordPaths.getLast(), false, true)
                                .setSnippet(linkTarget.snippet);
                if (activity.translationFragment == null) {
                    // Without a translation pane the word goes through openWord, passing false
                    // because the keyboard was already hidden above.
                    openWord(wordItem, false);
                } else {
                    // The list's pending search would open its first row over the linked article.
                    handler.removeCallbacks(suggestTask);
                    activity.translationFragment.applyArguments(AppUtils.createWordBundle(wordItem));
                }
            }
        }

    }

    @Override
    final boolean handleKey(int keyCode) {
        // While the pen reader is shown, Back closes it and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPenReaderShown()) {
            this.onHidden();
            return true;
        }
        // Returns false otherwise so other key handlers still get the key.
        return false;
    }

    @Override
    final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is always consumed here, including cancelled results.
        if (1 == requestCode) {
            // One recognised phrase is used as the query; several go to a chooser. Recognizer
            // error codes are logged as a stack trace, and any other result, such as a cancel,
            // falls through without action.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (matches != null && !matches.isEmpty()) {
                        if (matches.size() > 1) {
                            (new AlertDialog.Builder(activity))
                                    .setItems(matches.toArray(new CharSequence[matches.size()]), new ItemPickListener(this, matches))
                                    .create()
                                    .show();
                        } else {
                            setQuery(matches.get(0));
                        }

                        return true;
                    }

                    return true;
                case RecognizerIntent.RESULT_NO_MATCH:
                case RecognizerIntent.RESULT_CLIENT_ERROR:
                case RecognizerIntent.RESULT_SERVER_ERROR:
                case RecognizerIntent.RESULT_NETWORK_ERROR:
                case RecognizerIntent.RESULT_AUDIO_ERROR:
                    (new RuntimeException("Voice recognition result error, code: " + resultCode)).printStackTrace();
            }

            return true;
        } else {
            return super.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onHidden() {
        // INVISIBLE: the view keeps its layout space and is cleared.
        if (penReaderView != null && penReaderView.getVisibility() == View.VISIBLE) {
            penReaderView.setVisibility(View.INVISIBLE);
            penReaderView.clearView();
        }

    }

    @Override
    final void refresh() {
        if (!activity.getDrawerHelper().isDrawerOpen()) {
            this.inputField.requestFocus();
            if (!this.isPenReaderShown() && SettingsAppearanceFragment.isKeyboardEnabled()) {
                this.handler.postDelayed(this.keyboardTask, firstShow ? 1000L : 500L);
                firstShow = false;
            }
        }

        this.refreshInputCursor();
        activity.dictionaries.applyCurrent();
        super.refresh();
    }

    @Override
    final void registerListeners() {
        super.registerListeners();
        activity.getDrawerHelper().setOpenListener(new SearchFocusListener(this));
        activity.getDrawerHelper().setStateListener(new KeyboardHideCallback(this));
        LinkedList<TramItem> searchModeTramItems = new LinkedList();
        searchModeTramItems.add(new TramItem(SearchMode.HEADWORD.iconRes, SearchMode.HEADWORD.selectedIconRes, R.string.search_type_def, R.string.search_help_def, SearchMode.HEADWORD));
        DictionaryProduct dictionaryProduct = LaunchApplication.getProduct();
        boolean hasWordList = !activity.controller.getCatalog().getFullTextLists().isEmpty();
        boolean hasFtsItem = false;
        if (LaunchApplication.isDemo()) {
            if (ProductSettingKey.isDemoFtsAllowed(dictionaryProduct) && hasWordList || ProductSettingKey.isPromiseFtsInDemo(dictionaryProduct)) {
                hasFtsItem = true;
            }
        } else {
            hasFtsItem = hasWordList;
        }

        if (hasFtsItem) {
            searchModeTramItems.add(new TramItem(SearchMode.FULLTEXT.iconRes, SearchMode.FULLTEXT.selectedIconRes, R.string.search_type_fts, PublisherProfile.getInstance().getSearchHelpRes(), SearchMode.FULLTEXT));
        }

        searchModeTramItems.add(new TramItem(SearchMode.WILDCARD.iconRes, SearchMode.WILDCARD.selectedIconRes, R.string.search_type_wildcard, R.string.search_help_wildcard, SearchMode.WILDCARD));
        searchModeTramItems.add(new TramItem(SearchMode.SIMILAR.iconRes, SearchMode.SIMILAR.selectedIconRes, R.string.search_type_similar, R.string.search_help_similar, SearchMode.SIMILAR));
        if (PublisherProfile.getInstance().isSearchEnabled()) {
            searchModeTramItems.add(new TramItem(SearchMode.ANAGRAM.iconRes, SearchMode.ANAGRAM.selectedIconRes, R.string.search_type_anagram, R.string.search_help_anagram, SearchMode.ANAGRAM));
        }

        if (searchModeTramItems.size() > 1) {
            searchButton.setOnClickListener(new TramOpenListener(this, searchModeTramItems, dictionaryProduct));
        } else {
            getView().findViewById(R.id.searcht).setVisibility(View.GONE);
            searchButton.setClickable(false);
            searchButton.setFocusable(false);
        }

        // A saved mode outside the offered set falls back to headword. When anagram search is
        // disabled, HEADWORD is passed twice so ANAGRAM is rejected.
        searchType = CoreSettings.getSearchMode();
        if (searchType == null || !searchType.isOneOf(SearchMode.HEADWORD, SearchMode.FULLTEXT, SearchMode.WILDCARD, SearchMode.SIMILAR,
                PublisherProfile.getInstance().isSearchEnabled() ? SearchMode.ANAGRAM : SearchMode.HEADWORD)) {
            searchType = SearchMode.HEADWORD;
            CoreSettings.setSearchMode(searchType);
        }

        // Starting in full-text mode needs full-text lists; in the demo it also needs demo full
        // text allowed and the promise flag unset, so a promise-only demo offers the item but
        // falls back to headword here.
        if (searchType == SearchMode.FULLTEXT) {
            boolean ftsAllowed = false;
            if (!activity.controller.getCatalog().getFullTextLists().isEmpty()) {
                if (!LaunchApplication.isDemo()) {
                    ftsAllowed = true;
                } else {
                    ftsAllowed = ProductSettingKey.isDemoFtsAllowed(dictionaryProduct) && !ProductSettingKey.isPromiseFtsInDemo(dictionaryProduct);
                }
            }

            if (!ftsAllowed) {
                searchType = SearchMode.HEADWORD;
                CoreSettings.setSearchMode(searchType);
            }
        }

        updateSearchIcon();
        progressView.setOnClickListener(new ProgressNoOpClickListener(this));
        inputField.setTypeface(AppUtils.getDefaultTypeface(activity));
        inputField.setOnEditorActionListener(new WordSearchEditorActionListener(this));
        inputField.addTextChangedListener(new WordSearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearSearchListener(this));
        setupInputMethods();
        // A pen reader view is built only when its dictionary is present. A native library failure
        // leaves penReaderView null, which makes isPenReaderShown false and onShown and onHidden
        // skip it. onHidden runs before the view is added, so a visible new view starts hidden and
        // cleared.
        if (AppUtils.hasPprsmDictionary(activity)) {
            try {
                penReaderView = new DictionaryPenReaderView(this, activity, new PenReaderHelper(activity, new DictionaryViewCallback(this)), AppUtils.getApkPath(activity));
                penReaderView.setExternalEditText(inputField);
                onHidden();
                ((ViewGroup) getView().findViewById(R.id.listc)).addView(penReaderView);
            } catch (UnsatisfiedLinkError e) {
                penReaderView = null;
                e.printStackTrace();
            }
        }

        ((TextView) emptyView.findViewById(R.id.empty)).setTypeface(AppUtils.getDefaultTypeface(activity));
        ((ImageView) emptyView.findViewById(R.id.buyc).findViewById(R.id.icon)).setImageResource(LaunchApplication.getProduct().resolveDrawable(activity.getResources(), activity.getPackageName()));
        ((TextView) emptyView.findViewById(R.id.buyc).findViewById(R.id.name)).setText(Html.fromHtml(LaunchApplication.getProduct().getNameTextWith("<br/>")));

        TextView fullTextOfferTxt = (TextView) emptyView.findViewById(R.id.buyc).findViewById(R.id.message);
        fullTextOfferTxt.setTypeface(AppUtils.getDefaultTypeface(activity));
        fullTextOfferTxt.setText(R.string.demo_fts_buy_no_results);
        emptyView.findViewById(R.id.buyc).findViewById(R.id.buy).setOnClickListener(new DictionaryOpenClickListener(this));
        // The last query is restored only after the text watcher is attached, so the restored text
        // passes through it.
        if (searchType == SearchMode.HEADWORD) {
            listView.setAdapter(createAdapter(activity, getDictionary()));
        }

        inputField.setText(CoreSettings.getLastQuery());
    }

    @Override
    final void configureList() {
        super.configureList();
        listView.setOnItemClickListener(new WordItemClickListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    @Override
    final int getLayoutRes() {
        return R.layout.words_view_dictionary;
    }

    /**
     * True only when the pen reader view exists and is visible; INVISIBLE counts as hidden.
     */
    public final boolean isPenReaderShown() {
        return penReaderView != null && penReaderView.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onLanguagesLoaded() {
        setupInputMethods();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Voice support is checked at creation, ahead of the first setupInputMethods call.
        super.onCreate(savedInstanceState);
        VoiceSearch.checkVoiceSupport(LaunchApplication.getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        emptyView = view.findViewById(R.id.emptyc);
        tabScroll = (HorizontalScrollView) view.findViewById(R.id.tabv);
        searchButton = (ImageButton) view.findViewById(R.id.search);
        inputField = (EditText) view.findViewById(R.id.input);
        clearButton = (ImageButton) view.findViewById(R.id.clear);
        methodButton = (ImageButton) view.findViewById(R.id.method);
        progressView = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onDestroy() {
        if (VoiceSearch.getLanguageListener() == this) {
            VoiceSearch.setLanguageListener((VoiceLanguageListener) null);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The direction item switches the dictionary's direction and, when that succeeds, selects
        // the word list that matches the typed text if one is found. The search reruns only when
        // switchDictionary succeeds for the now-current list; the input cursor is refreshed after
        // any successful direction switch.
        boolean itemSelected = true;
        if (item.getItemId() == R.id.direction) {
            Dictionary dict = this.getDictionary();
            if (dict.switchCurrentDirection()) {
                Editable text = inputField.getText();

                CharSequence query = text;
                int matchingListIndex = AppUtils.findMatchingWordList(dict, dict.getCurrentListId(), query.toString());
                if (matchingListIndex >= 0) {
                    dict.selectList(matchingListIndex);
                }

                if (this.switchDictionary(dict.getCurrentListId())) {
                    this.performSearch();
                }

                this.refreshInputCursor();
            }
        } else {
            itemSelected = super.onOptionsItemSelected(item);
        }

        return itemSelected;
    }

    @Override
    public void onPause() {
        if (activity.isFinishing()) {
            cancelPendingSearch();
        }

        super.onPause();
        if (inputController != null) {
            TramPopup.dismissAll(inputController);
        }

        handler.removeCallbacks(keyboardTask);
        AppHelper.hideKeyboard(inputField);
    }

    @Override
    public void onResume() {
        super.onResume();
        PublisherProfile.getInstance();
        PublisherProfile.playDictionarySound(LaunchApplication.getProduct(), LaunchApplication.getLicenseType() == LicenseType.DEMO ? ProductType.DEMO_DICT : ProductType.DICT);
    }
}
