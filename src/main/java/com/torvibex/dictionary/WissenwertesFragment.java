/*
 * Shows a browsable list of reading sections. The root list is built from the activity's entries;
 * reversed items open nested lists, and other items open a translation. Navigation state lives in
 * a WordHistory: the root adapter and its scroll position, the root folder entries, and the
 * current entry, whose history stores an index path and a scroll state per level. openItem goes
 * down a level, handleBackKey goes back up, and updateBreadcrumbs rewrites the path label after
 * each. Article links from the controller arrive through onTranslationRequest and load into the
 * activity's translation pane.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.LinkListener;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.AppUtils;
import com.evrivo.core.adapter.FolderAdapter;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.translation.LinkTarget;
import com.evrivo.translation.LinkType;

import java.util.Iterator;
import java.util.LinkedList;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.NavigationEvent;
import ru.dorvavik.container.R;

public class WissenwertesFragment extends Fragment implements LinkListener, ViewHolderListener {
    WissenwertesActivity wissenwertesActivity;
    ListView listView;

    /**
     * Posts item actions so they run after the current callback returns, on the thread that
     * created this fragment.
     */
    private Handler handler = new Handler();

    /**
     * The adapter now on screen, replaced at every level change, while state.adapter keeps the
     * root one for going back.
     */
    private FolderAdapter adapter;
    private boolean loaded;
    /**
     * Created on the first resume; every navigation method reads it, so none of them may run
     * before then.
     */
    private WordHistory state;
    
    private WordItem selectItem(int position, boolean open) {
        WordItem item = (WordItem) listView.getItemAtPosition(position);

        // Only leaf rows are checked, so a folder row is never left highlighted.
        if (!item.isReversed()) {
            listView.setItemChecked(position, true);
        }

        // Opening also needs a translation pane; without one the item is only returned.
        if (open && wissenwertesActivity.translationFragment != null) {
            openItem(item);
        }

        return item;
    }

    /**
     * Static entry point that selects a row without opening it.
     */
    static WordItem selectItemAt(WissenwertesFragment fragment, int position) {
        return fragment.selectItem(position, false);
    }

    /**
     * The adapter is built from the given list's current list id and word count.
     */
    private FolderAdapter createAdapter(ActionBarActivity activity, Dictionary currentList) {
        return new FolderAdapter(activity, this, listView, currentList, currentList.getCurrentListId(), currentList.getWordCount(), true, false);
    }

    private void updateBreadcrumbs() {
        View breadcrumbs = this.getView().findViewById(R.id.bread);
        if (state.current != null) {
            TextView crumbs = (TextView) breadcrumbs.findViewById(R.id.crumbs);

            // Each segment is inserted at the front. If the scroll states iterate as A then B, the
            // label reads "Root / B / A".
            StringBuilder s = new StringBuilder();

            if (NavigationState.hasIndexes(state.current.history)) {
                Iterator iterator = state.current.history.scrollStates.iterator();
                while (iterator.hasNext()) {
                    s.insert(0, " / " + ((WordItem) ((Pair) iterator.next()).first).getText());
                }
            }
            s.insert(0, state.current.item.getText());

            crumbs.setText(s);
            breadcrumbs.setVisibility(View.VISIBLE);
        } else {
            // With no current folder, the breadcrumb bar is hidden.
            breadcrumbs.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point that opens an item from outside the fragment.
     */
    static void access$2400(WissenwertesFragment fragment, WordItem item) {
        fragment.openItem(item);
    }

    void openItem(WordItem item) {
        if (item != null) {
            // Reversed items lead to another list level; every other item opens a translation.
            if (item.isReversed()) {
                // A folder found in state.entries is a root folder: it becomes the current entry,
                // the root scroll position is saved, and its dictionary's list is shown. Any other
                // folder is nested inside the current entry instead.
                if (state.entries.contains(WordHistory.findEntry(state, item))) {
                    state.current = WordHistory.findEntry(state, item);

                    // The dictionary is picked by the item's score, which onResume set to the
                    // dictionary id for root folders.
                    Dictionary reverseDictionary = wissenwertesActivity.dictionaries.selectDictionary(item.getScore()).selectListIndex(-1);
                    // Saved so that handleBackKey can restore the root list at the same position.
                    state.scrollState = listView.onSaveInstanceState();
                    adapter = createAdapter(wissenwertesActivity, reverseDictionary);
                    listView.setAdapter(adapter);
                } else {
                    // The current scroll state is pushed with the item, and the item's results and
                    // count are appended to the index path. The new level's list comes from that
                    // path.
                    NavigationState.pushScrollState(state.current.history, item, listView.onSaveInstanceState());
                    Dictionary reverseDictionary = wissenwertesActivity.dictionaries.selectDictionary(adapter.initialCount).selectListIndex(-1);
                    reverseDictionary = reverseDictionary.selectLists(
                            NavigationState.appendIndex(
                                    state.current.history,
                                    item.getResults(),
                                    item.getCount()));
                    adapter = createAdapter(wissenwertesActivity, reverseDictionary);
                    listView.setAdapter(adapter);
                }
                // Passes false, so when the new level's first row is a folder, the translation
                // pane is left as it is.
                selectFirstItem(false);
                updateBreadcrumbs();
            } else {

                Bundle translationArgs = new Bundle();
                Bundle flags = new Bundle();

                // Items that aren't speakable open with their actions hidden.
                if (!PublisherProfile.getInstance().isSpeakable(item)) {
                    flags.putBoolean("flag_no_actions", true);
                }
                // Inside a folder, the title is the folder's name; at the root it is the item's
                // own text.
                flags.putString("flag_title", state.current == null ? item.getText() : state.current.item.getText());

                translationArgs.putBundle("flags", flags);

                // In two-pane mode the article loads into the side pane; otherwise a separate
                // translation screen starts. Both receive a copy of the item.
                if (LayoutUtils.isTwoPane()) {
                    wissenwertesActivity.translationFragment.applyArguments(AppUtils.createWordBundle(item.copy(), translationArgs));
                } else {
                    AppUtils.startTranslation(wissenwertesActivity, AppUtils.createWordBundle(item.copy(), translationArgs));
                }

            }
        }
    }

    private void selectFirstItem(boolean open) {
        // Acts only when a translation pane exists. A leaf first row is selected and opened; a
        // folder first row releases the pane, and only when open is true.
        if (wissenwertesActivity.translationFragment != null) {
            if (!adapter.getWordItem(0).isReversed()) {
                selectItem(0, true);
            } else if (open) {
                wissenwertesActivity.translationFragment.release();
            }
        }
    }

    @Override
    public final void onItemAction(ItemViewHolder item) {
        // The action is deferred through the handler instead of being handled inside the
        // view-holder callback.
        handler.post(new WissenwertesRefreshRunnable(this, item));
    }

    @Override
    public final void onTranslationRequest(LinkTarget p) {
        // Only article links are handled. The link's path is resolved to index paths, and the
        // target opens only when every index but the last is valid, the last is below the word
        // count, and isValidIndex is false for it. Any other link is ignored.
        if (p.type == LinkType.ARTICLE) {
            Dictionary currentList = wissenwertesActivity.controller.getDictionary(p.dictionaryId).selectListIndex(-1);

            LinkedList path = currentList.getPossibleWordPaths(p.path);
            if (currentList.areAllIndexesValid(path.subList(0, path.size() - 1)) && (((Integer)path.getLast()).intValue() < currentList.getWordCount()) && !currentList.isValidIndex(((Integer)path.getLast()).intValue())) {
                // The word goes straight to the translation fragment with the link's snippet
                // attached, so this path relies on a translation pane being present.
                wissenwertesActivity.translationFragment.applyArguments(AppUtils.createWordBundle(currentList.getWordItemInternal(null, ((Integer)path.getLast()).intValue(), false, false).setSnippet(p.snippet)));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.wissenwertesActivity = (WissenwertesActivity) activity;

        // Lets onCreateOptionsMenu add the back/forward menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.back_forward, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wissenwertes_view, null);
        this.listView = (ListView) view.findViewById(R.id.list);

        return view;
    }
    
	@Override
	public void onDestroy() {
		// Clears the controller's link listener only if it is still this fragment, so a newer
		// listener stays registered.
		if (wissenwertesActivity.controller != null) {
			if (wissenwertesActivity.controller.getLinkListener() == this) {
				wissenwertesActivity.controller.setLinkListener((LinkListener)null);
			}
		}
		super.onDestroy();
	}	

    @Override
    public void onResume() {
        super.onResume();

        // The choice mode, pane host, click listener and root list are set up on the first resume
        // only, so coming back to the screen keeps the current navigation level.
        if (!loaded) {
            // Single choice keeps the selected row highlighted next to the two-pane article; one
            // pane needs no highlight.
            listView.setChoiceMode(LayoutUtils.isTwoPane() ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
            if (wissenwertesActivity.translationFragment != null) {
                wissenwertesActivity.translationFragment.setHost(new WissenwertesItemCallback(this));
            }

            listView.setOnItemClickListener(new WissenwertesItemClickListener(this));

            state = new WordHistory();

            // The root adapter has no backing list (null, id -1) and is sized by the number of
            // entries. Its items are added one by one below.
            state.adapter = adapter = new FolderAdapter(wissenwertesActivity, this, listView, null, -1, wissenwertesActivity.entries.size(), false, false);

            // Entries (true, (3, "Grammar")) and (false, (5, "Tips")) give a reversed folder item
            // titled Grammar with score 3, then the first word of dictionary 5 with its dictionary
            // mode cleared.
            for (Pair p : (LinkedList<Pair>)wissenwertesActivity.entries) {

                if ((Boolean)p.first) {
                    String languageTitle = (String)((Pair)p.second).second;
                    int dictionaryId = ((Integer)((Pair)p.second).first).intValue();

                    // The folder is recorded in state.entries before addItem runs, because addItem
                    // takes it back with getLast.
                    state.entries.add(new WordHistoryEntry(new WordItem().setReversed(true).setScore(dictionaryId).setText(languageTitle)));
                }

                state.adapter.addItem(((Boolean)p.first).booleanValue() ? ((WordHistoryEntry)state.entries.getLast()).item : wissenwertesActivity.controller.getDictionary(((Integer)((Pair)p.second).first).intValue()).getWordItemInternal(null, 0, false, false).clearDictionaryMode());
            }

            listView.setAdapter(this.state.adapter);
            // Passes true, so a folder as the first root row releases the translation pane.
            selectFirstItem(true);

            loaded = true;
        }

        // A pending open-path event is consumed on every resume, not only the first.
        if ((NavigationEvent.isPending(NavigationEvent.OPEN_PATH))) {

            onTranslationRequest((LinkTarget) NavigationEvent.consumePending().second);
        }

        // The listener is registered again on each resume, and only when a translation pane exists
        // to load linked articles into.
        if (wissenwertesActivity.translationFragment != null) {
            wissenwertesActivity.controller.setLinkListener(this);
        }
    }

    final boolean handleBackKey(int keyCode) {
        // Other keys, or back at the root, return false, so the activity falls back to default
        // handling and leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && (state.current != null)) {

            // When hasIndexes is false, the root list and its saved scroll position come back.
            // Otherwise the previous level is rebuilt and its scroll position is restored.
            if (!NavigationState.hasIndexes(state.current.history)) {
                adapter = state.adapter;
                listView.setAdapter(adapter);
                listView.onRestoreInstanceState(state.scrollState);

                // Clearing current hides the breadcrumb bar in updateBreadcrumbs.
                state.current = null;
            } else {
                // removeLastIndex and popScrollState step back together, mirroring the appendIndex
                // and pushScrollState pair in openItem.
                Dictionary historyList = wissenwertesActivity.dictionaries.selectDictionary(adapter.initialCount).selectListIndex(-1).selectLists(NavigationState.removeLastIndex(state.current.history));
                adapter = createAdapter(wissenwertesActivity, historyList);
                listView.setAdapter(adapter);
                listView.onRestoreInstanceState((Parcelable) NavigationState.popScrollState(state.current.history).second);
            }
            updateBreadcrumbs();
            return true;
        }
        return false;
    }
}
