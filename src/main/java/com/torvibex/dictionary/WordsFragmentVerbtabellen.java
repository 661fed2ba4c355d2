/*
 * Tabbed word list over the first configured dictionary and, when additional indices exist, a
 * second one. Each tab holds a WordListState with its own adapter, history and path, and both tabs
 * share the fragment's listView. A word whose isReversed() is true acts as a folder: opening it
 * pushes history and path, and BACK pops them. Translation links are validated, may switch tab,
 * and have their history rebuilt along the link path before the target is selected.
 * registerListeners must create tabBar before anything here touches tabBar.selectedTab; the base
 * onResume ensures this by calling it before refresh.
 */
package com.torvibex.dictionary;

import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.FolderAdapter;
import com.evrivo.translation.LinkTarget;
import com.evrivo.translation.LinkType;

import java.util.LinkedList;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;

/**
 * The 'verb tabelle' version. 
 */
public class WordsFragmentVerbtabellen extends WordsFragment {
	WordsTabBar tabBar;

	// ============================================================
	// Actions
	// ============================================================

	@Override
	final void openWord(WordItem word, boolean now) {
		if (word != null) {
			// A folder saves the list's instance state with its history entry. It then reselects
			// the tab's dictionary, resets the list index to -1, and selects the path extended by
			// the word's results and count.
			if (word.isReversed()) {
				// save folder view
				WordListState.pushHistory(tabBar.selectedTab.state, word, 
						tabBar.selectedTab.state.listView.onSaveInstanceState());
				
				// open target
				showDictionary(
						activity.dictionaries
								.selectDictionary(tabBar.selectedTab.state.source.initialCount)
								.selectListIndex(-1)
								.selectLists(
										WordListState.pushPath(
												tabBar.selectedTab.state, word.getResults(), word
														.getCount())));

				// select the first word
				selectFirstWord();
			} else if (LayoutUtils.isTwoPane()) {
				// Non-folder words are opened as a copy. In two-pane layouts the copy goes into
				// the translation pane's arguments; otherwise it goes through AppUtils.openWord.
				activity.translationFragment.applyArguments(AppUtils.createWordBundle(word
						.copy()));
			} else {
				AppUtils.openWord(activity, word.copy());
			}
		}
	}

	@Override
	public final void onTranslationRequest(LinkTarget link) {		
		boolean scroll = false;
		Dictionary dictionary = activity.dictionaries
				.selectDictionary(link.dictionaryId).selectListIndex(-1);
		// PATH links need every index valid. Other link types need every index but the last valid,
		// and the last below the word count. For example, path [2, 5] in a 40-word list needs
		// index 2 valid and 5 < 40.
		LinkedList<Integer> path = dictionary.getPossibleWordPaths(link.path);

		// validate and evaluate request
		if (!(link.type == LinkType.PATH ? dictionary
				.areAllIndexesValid(path) : (dictionary
				.areAllIndexesValid(path.subList(0, path.size() - 1)) && path
				.getLast() < dictionary.getWordCount()))) {
			return;
		}

		VerbMatchCallable cb = new VerbMatchCallable(this, link);
		// With no match, only an ARTICLE link whose last index is not a valid list index opens
		// that word directly; every other case stops here.
		if (!cb.hasMatch()) {
			if (link.type == LinkType.ARTICLE
					&& !dictionary.isValidIndex(path.getLast())) {
				WordItem item = dictionary.getWordItemInternal(null,
						path.getLast(), false, false).setSnippet(link.snippet);
				openWord(item, false);
			}

			return;
		}

		if (link.dictionaryId != tabBar.selectedTab.info.id) {
			// select correct tab
			tabBar.selectTab(false, new WordTabFinder(this, link).findTab());
		}

		// clean all history
		WordListState.clear(tabBar.selectedTab.state);
		// History and the dictionary's selected list are both reset, so the path is rebuilt from
		// the root.
		dictionary.clearSelectedList();

		if (link.type == LinkType.PATH) {
			// build history manually
			for (int index : path) {
				// Each path index becomes a history entry with no saved list state. pathStack
				// follows the dictionary's current path after each step.
				WordListState.pushHistory(tabBar.selectedTab.state,
						dictionary.getWordItemInternal(null, index, false,
								false), null);
				dictionary.selectListIndex(index);
				tabBar.selectedTab.state.pathStack = dictionary.getCurrentPath();
			}

			// build dictionary list
			showDictionary(dictionary);

			// select the first word
			selectFirstWord();
		} else if (link.type == LinkType.ARTICLE || link.type == LinkType.SCROLL) {
			// the last index is the word to select
			int last = path.removeLast();

			// build history manually
			for (int index : path) {
				WordListState.pushHistory(tabBar.selectedTab.state,
						dictionary.getWordItemInternal(null, index, false,
								false), null);
				dictionary.selectListIndex(index);
				tabBar.selectedTab.state.pathStack = dictionary.getCurrentPath();
			}

			// build dictionary list
			showDictionary(dictionary);

			// scroll becomes true only for an ARTICLE link whose last index is not a valid list
			// index. It then drives both check and open, while the scroll to last happens
			// regardless. For example, a SCROLL link only scrolls, leaving the word unchecked and
			// unopened.
			if (link.type == LinkType.ARTICLE && !dictionary.isValidIndex(last)) {
				scroll = true;
			}

			// select current word
			selectWordAt(last, true, scroll, scroll, TextUtils
					.isEmpty(link.snippet) ? null : new SnippetItemConverter(this,
					link));
		} else {
			// select folder/dictionary
			showDictionary(dictionary);
		}
	}

	@Override
	final boolean handleKey(int keyCode) {
		// Only BACK with a non-empty path is handled. Otherwise false is returned, so the caller
		// can handle the key.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& WordListState.hasPath(tabBar.selectedTab.state)) {
			Parcelable savedState = (Parcelable) WordListState.popHistory(tabBar.selectedTab.state).second;
			showDictionary(
					activity.dictionaries
							.selectDictionary(
									tabBar.selectedTab.state.source.initialCount).selectListIndex(
									-1).selectLists(
									WordListState.popPath(tabBar.selectedTab.state)));

			// The saved state is restored after setAdapter so the earlier scroll position returns.
			// Entries pushed while rebuilding a link path carry null, so nothing is restored for
			// them.
			if (savedState != null) {
				tabBar.selectedTab.state.listView.onRestoreInstanceState(savedState);
			}

			handled = true;
		}
		return handled;
	}

	// ============================================================
	// Word/List selection
	// ============================================================

	final void selectFirstWord() {
		// select the first word
		if (activity.translationFragment != null && !tabBar.selectedTab.state.source.getWordItem(0).isReversed()) {
			// Runs only when a translation pane exists and the first entry is not a folder.
			// getWordItem(0) expects a non-empty list.
			selectWordAt(0, true, true);
		}
	}

	private void showDictionary(Dictionary dictionary) {
		// Each navigation installs a fresh adapter, so the list is rebuilt and the breadcrumbs are
		// refreshed to match.
		tabBar.selectedTab.state.source = createAdapter(activity, dictionary);
		tabBar.selectedTab.state.listView.setAdapter(tabBar.selectedTab.state.source);
		updateBreadcrumbs();
	}

	private FolderAdapter createAdapter(ActionBarActivity activity, Dictionary dictionary) {
		return new FolderAdapter(activity, this, listView, dictionary,
				dictionary.getCurrentListId(), dictionary.getWordCount(), true,
				true);
	}

	final void updateBreadcrumbs() {
		// breadcrumbs
		View breads = getView().findViewById(R.id.bread);
		if (WordListState.hasPath(tabBar.selectedTab.state)) {
			// Inserting each text at the front reverses the iteration order, with " / " between
			// items. For example, history iterated as A, B gives "B / A".
			StringBuilder sb = new StringBuilder();
			int i = 0;
			for (Pair item : (LinkedList<Pair>) tabBar.selectedTab.state.historyStack) {
				sb.insert(0, ((++i) == tabBar.selectedTab.state.historyStack
						.size() ? "" : " / ")
						+ ((WordItem) item.first).getText());
			}
			((TextView) breads.findViewById(R.id.crumbs)).setText(sb);
			breads.setVisibility(View.VISIBLE);
		} else {
			breads.setVisibility(View.GONE);
		}
	}

	// ============================================================
	// Lifecycle/handling
	// ============================================================

	@Override
	final int getLayoutRes() {
		return R.layout.words_view_verbtabellen;
	}

	@Override
	final void registerListeners() {
		// The base version calls the overridden configureList, so the item click listener is set
		// before tabBar exists.
		super.registerListeners();

		tabBar = new WordsTabBar(activity, 
				(HorizontalScrollView) getView().findViewById(R.id.tabs),
				new VerbTableLoadListener(this));

		Dictionary dict = activity.dictionaries
				.selectDictionary(((Integer) activity.controller.getConfig().getDictionaryIndices().get(0)).intValue());
		WordsTabBar.addTab(tabBar, new TabInfo(dict.getCurrentListId(),
				R.drawable.words_tab_verben, AppUtils.getNativeName(dict)),
				new WordListState(listView, createAdapter(activity, dict)));
		// A second tab is added only when additional indices exist. Both branches then restore the
		// saved tab, and the tab strip is hidden when there is a single tab.
		if (!activity.controller.getConfig().getAdditionalIndices().isEmpty()) {
			dict = activity.dictionaries.selectDictionary(((Integer) activity.controller.getConfig()
					.getAdditionalIndices().get(0)).intValue());
			WordsTabBar.addTab(tabBar, new TabInfo(dict.getCurrentListId(),
					R.drawable.words_tab_grammatik, AppUtils.getNativeName(dict)),
					new WordListState(listView, createAdapter(activity, dict)));

			WordsTabBar.selectSavedTab(tabBar);
			tabBar.scrollView.setVisibility(View.VISIBLE);
		} else {
			WordsTabBar.selectSavedTab(tabBar);
			tabBar.scrollView.setVisibility(View.GONE);
		}
	}

	@Override
	final void refresh() {
		// reselect the list of the current tab
		activity.dictionaries
				.selectDictionary(tabBar.selectedTab.state.source.initialCount);
		super.refresh();
	}

	@Override
	final void configureList() {
		super.configureList();
		// Replaces any click listener with VerbItemClickListener after the base setup.
		listView.setOnItemClickListener(new VerbItemClickListener(this));
	}
}
