/*
 * Abstract base for the word list. Subclasses supply the layout, opening a word and key handling,
 * while this class binds the ListView and keeps the list and translation pane in step. onAttach
 * requires a WordsActivity and creates the analytics indexer. The first onResume wires the list,
 * the text-size observer and the download listener; later resumes mark the application's words
 * state changed instead. Every resume ends in refresh. refresh redraws the list when flagged,
 * consumes a pending OPEN_PATH navigation, and makes this fragment the controller's translation
 * listener when a translation fragment exists. onDestroy undoes those registrations.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torvibex.component.http_downloader.DownloadInfo;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.Status;
import com.evrivo.analytics.tracking.ActionType;
import com.evrivo.analytics.tracking.AppIndexer;
import com.evrivo.core.TranslationRequestListener;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemConverter;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.translation.LinkTarget;

import ru.dorvavik.container.AccountSyncManager;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DownloadManager;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.NavigationEvent;
import ru.dorvavik.container.ProductType;
import ru.dorvavik.container.PurchaseManager;
import ru.dorvavik.container.R;
import ru.dorvavik.container.SettingsAppearanceActivity;
import ru.dorvavik.container.ivs.IvsManager;

/**
 * Base for WordsFragment that handles the 
 * list view of words and actions depending
 * on the mode the app is in at the moment.
 */
public abstract class WordsFragment extends Fragment implements DownloadListener, TranslationRequestListener,
		ViewHolderListener {
	/**
	 * Created with the looper of the thread that constructs the fragment. onItemAction posts
	 * through it, so the work runs after the current callback returns.
	 */
	final Handler handler = new Handler();

	WordsActivity activity;
	ListView listView;

	// Controls
	
	boolean needsRefresh;

	// Analytics, etc.

	private AppIndexer analytics;
	/**
	 * Set after the first onResume, so registerListeners runs once per fragment instance.
	 */
	private boolean initialized;
	/**
	 * Stays null until registerListeners runs, which is why onDestroy checks it before
	 * unregistering.
	 */
	private ContentObserver contentObserver;

	/**
	 * Sets needsRefresh so the next refresh notifies the adapter. Returns true unconditionally.
	 */
	static boolean markNeedsRefresh(WordsFragment fragment) {
		fragment.needsRefresh = true;
		return true;
	}

	abstract int getLayoutRes();

	abstract void openWord(WordItem word, boolean now);

	abstract boolean handleKey(int keyCode);

	// ============================================================
	// Fragment logic/list management
	// ============================================================

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException when the host activity is not a WordsActivity.
		this.activity = ((WordsActivity) activity);
		analytics = new AppIndexer(activity);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(getLayoutRes(), container, false);
		// listView is only set from here on. refresh, configureList and the selection helpers all
		// dereference it.
		listView = (ListView) v.findViewById(R.id.list);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (!initialized) {
			registerListeners();
			initialized = true;
		} else {
			// On a later resume, the application-wide words state is flagged changed before
			// refresh runs.
			LaunchApplication.getInstance().getWordsState().setChanged(true);
		}

		refresh();
	}

	@Override
	public void onStart() {
		super.onStart();
		// analytics connects in onStart and disconnects in onStop. The VIEW_DICTIONARY action
		// therefore starts on each start, using the product's DICT id and getFullName(" ").
		analytics.connect();
		
		analytics.startAction(ActionType.VIEW_DICTIONARY, ProductType.DICT.prcId(LaunchApplication.getProduct()), 
				LaunchApplication.getProduct().getFullName(" "));
		
		if (AppHelper.hasSpecialOffer()) {
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		analytics.disconnect();
	}
	
	@Override
	public void onDestroy() {
		// The observer is null if the fragment never resumed, because registerListeners only runs
		// from onResume.
		if (contentObserver != null) {
			SettingsAppearanceActivity.unregisterListTextSizeObserver(contentObserver);
		}
		DownloadManager.getInstance().removeListener(this);

		// Clears the controller's translation listener only while it still points at this
		// fragment, so a listener set by another fragment is kept.
		if (activity != null && activity.controller != null) {
			if (activity.controller.getTranslationListener() == this) {
				activity.controller.setTranslationListener((TranslationRequestListener) null);
			}
		}

		super.onDestroy();

		IvsManager.getInstance().cancelCheck();
	}

	@Override
	public void onDownloadChanged(DownloadInfo info, DownloadListener.Type type) {
		// in case we download sound files for current dictionary - update list
		if (type == Type.STATE 
				&& info.status == Status.SUCCESSFULL
				&& (info.request.meta.get("type") == ProductType.SOUND1 || info
						.request.meta.get("type") == ProductType.SOUND2)) {
			// Sounds are reloaded only when info.consume() returns true. The adapter is redrawn
			// for every successful SOUND1 or SOUND2 state change.
			if (info.consume()) { 
				activity.controller.reloadSounds();
			}
			if (getWordAdapter() != null) {
				getWordAdapter().notifyDataSetChanged();
			}
		}
	}

	// ============================================================
	// List view handling
	// ============================================================

	@Override
	public final void onItemAction(ItemViewHolder holder) {
		// Defers WordsRefreshRunnable through the handler instead of running it inside the view
		// callback.
		handler.post(new WordsRefreshRunnable(this, holder));
	}

	void onWordSelected(WordItem item) {
		// does nothing by default
	}

	/**
	 * The flag is cleared first. The adapter is notified only when the list is visible and has an
	 * adapter.
	 */
	void refresh() {
		if (needsRefresh) {
			needsRefresh = false;

			if (listView.getVisibility() == View.VISIBLE 
					&& getWordAdapter() != null) {
				getWordAdapter().notifyDataSetChanged();
			}
		}

		// handle a pending open-path request
		if (NavigationEvent.isPending(NavigationEvent.OPEN_PATH)) {
			// consumePending returns a pair whose second element is handled as a translation link.
			onTranslationRequest((LinkTarget) NavigationEvent.consumePending().second);
		}

		// Reclaims the controller's translation listener on every refresh while a translation
		// fragment exists.
		if (activity.translationFragment != null) {
			activity.controller.setTranslationListener(this);
		}
	}

	boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// The non-short-circuit | makes both managers receive the result every time. The method
		// returns true if either one handled it.
		return AccountSyncManager.getInstance().handleResult(requestCode, resultCode, data)
				|
			   PurchaseManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	void registerListeners() {
		configureList();
		// new Handler() binds the observer's callbacks to the calling thread's looper.
		contentObserver = new WordsContentObserver(this, new Handler());
		SettingsAppearanceActivity.registerListTextSizeObserver(contentObserver);
		DownloadManager.getInstance().addListener(this);
	}

	void configureList() {
		// Rows can only be checked in two-pane layouts. With CHOICE_MODE_NONE, the setItemChecked
		// call in selectWordAt has no effect.
		listView.setChoiceMode(LayoutUtils.isTwoPane()
				? ListView.CHOICE_MODE_SINGLE
				: ListView.CHOICE_MODE_NONE);

		if (activity.translationFragment != null) {
			activity.translationFragment.setHost(new WordsItemCallback(this));
		}
	}

	// ============================================================
	// Word/List selection
	// ============================================================

	final WordItem selectWordAt(int idx, boolean scroll, boolean check) {
		// Forwards with true in the full form's check slot and this method's check as its open
		// flag, with no converter.
		return selectWordAt(idx, scroll, true, check, null);
	}
	
	final WordItem selectWordAt(int idx, boolean scroll, boolean check, boolean open, 
			WordItemConverter converter) 
	{
		WordItem item = (WordItem) listView.getItemAtPosition(idx);
		// When no item comes back, nothing is checked or opened, but a requested scroll still
		// moves to idx.
		if (item != null) {
			if (converter != null) {
				item = converter.convert(item);
			}
			// Reversed items are never checked. The converted item, not the list's own, is the one
			// returned and opened.
			if (check && !item.isReversed()) {
				listView.setItemChecked(idx, true);
			}
		}
		if (scroll) {
			listView.setSelection(idx);
		}
		if (open) {
			if (activity.translationFragment != null && item != null) {
				openWord(item, false);
			}
		}
		return item;
	}

	final WordListAdapter getWordAdapter() {
		return (WordListAdapter) listView.getAdapter();
	}
}
