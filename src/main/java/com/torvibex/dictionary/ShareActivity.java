/*
 * Takes text shared or passed into the app, splits it into words, looks each word up in a
 * dictionary that can be opened offline, and shows the words as clickable links next to a
 * translation pane. initialize runs from onCreate and again from every onNewIntent. It collects
 * the usable dictionaries, extracts and trims the query, builds the views once, fills the drawer,
 * and opens the last-used or first dictionary. openDictionary loads that dictionary's engine,
 * replaces both fragments and calls updateMatches. updateMatches resolves each token, passes the
 * results to ShareWordsFragment and sets the sliding panel and title. The words fragment calls
 * back into showWord and checkDictionaryState, and the menu can launch the main app or switch the
 * dictionary direction.
 */
package com.torvibex.dictionary;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import com.torvibex.NavDrawerActivity;
import com.evrivo.analytics.tracking.AppIndexer;
import com.evrivo.analytics.tracking.ActionType;
import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.CoreSettings;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryKind;
import com.evrivo.core.DictionaryLoader;
import com.evrivo.core.LoadStatus;
import com.evrivo.core.WordItem;
import com.evrivo.core.WordListNavigator;
import com.evrivo.publisher.PublisherProfile;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ru.dorvavik.container.CatalogActivity;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DownloadManager;
import ru.dorvavik.container.DictionaryLauncher;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.PreferencesHelper;
import ru.dorvavik.container.R;

public class ShareActivity extends NavDrawerActivity {
	/**
	 * Connected in onStart and disconnected in onStop; a SHARE action is reported only while the
	 * query is non-empty.
	 */
	private AppIndexer	tracker;
	/**
	 * Rebuilt by each openDictionary call; updateMatches, updateTitle and the menu handlers read
	 * its current dictionary, so they must not run before a dictionary has been opened.
	 */
	WordListNavigator dictionaryManager;
	/**
	 * Trimmed shared text; if it is empty, initialize finishes the activity before any dictionary
	 * is opened.
	 */
	private String query;
	/**
	 * True when at least one token resolved to a valid item; it drives the sliding panel state and
	 * whether the launch item passes a specific word.
	 */
	private boolean exactMatch;
	/**
	 * Read in onResume, which clears it and refreshes the title once.
	 */
	boolean needsRefresh;

	/**
	 * Stays null until the first initialize; later intents reuse these inflated views and only
	 * refill the drawer and the fragments.
	 */
	private View contentView;
	/**
	 * May be null when the inflated layout has no sliding panel, so every use is guarded.
	 */
	SlidingUpPanelLayout slidingLayout;
	DrawerLayout drawerLayout;
	ExpandableListView drawerList;
	ShareDrawerAdapter drawerAdapter;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * Drawer child whose tag equals the dictionary most recently passed to openDictionary.
	 */
	DrawerItem selectedEntry;
	ShareWordsFragment wordsFragment;
	private ShareTranslationFragment translationFragment;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.tracker = new AppIndexer(this);
		this.initialize();
	}
	
	

	@Override
	protected void onStart() {
		super.onStart();
		
		// onStart runs after onCreate has called initialize, so the query is already extracted
		// here.
		this.tracker.connect();
		if (!TextUtils.isEmpty(query))
			tracker.startAction(ActionType.SHARE, null, query);
	}



	@Override
	protected void onStop() {
		super.onStop();
		
		this.tracker.disconnect();
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		supportInvalidateOptionsMenu();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returns true when the translation fragment consumes the key; otherwise the default key
		// handling runs.
		if (translationFragment != null && translationFragment.onBackKey(keyCode)) {
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// getIntent must return the new intent, because initialize reads the query from it.
		setIntent(intent);
		initialize();
	}
	
	private void initialize() {
		// Settings are initialised and loaded before the catalog and purchase checks below read
		// them.
		CoreSettings.init(this);
		CoreSettings.load(this);
		
		// Act: get selected or default dictionary and open it
		final Intent intent = getIntent();
		// Keeps products that are purchased or demo, can open offline and are of the DICTIONARY
		// kind; the order follows getVisibleProducts, so the first entry is the fallback choice.
		final LinkedList<DictionaryProduct> localDictionaries = new LinkedList<DictionaryProduct>();
		for (final DictionaryProduct product: CatalogConfig.getInstance().getVisibleProducts()) {
			if ((PremiumUtils.isPurchased(product) || product.isDemo())
					&& (DictionaryLauncher.canOpenOffline(product))
					&& (DictionaryKind.fromContainer(product) == DictionaryKind.DICTIONARY))
				localDictionaries.add(product);
		}
		if (localDictionaries.isEmpty()) {
			final String message = this.getString(R.string.no_dictionary);
			// On handsets every newline in the message becomes a space, so a two-line message
			// shows as one line; tablets keep the line break.
			AppUtils.showToast((Context) this, LayoutUtils.isTablet() ? message : message.replaceAll("[\n]", " "), 1);
			
			LaunchApplication.getInstance().getHelper().logEvent("INCOMING_SHARE", "NO_DICTIONARY");
		
			finish();
			return;
		}
		
		final String shAction = intent.getAction();
		final String shData   = intent.getDataString();
		
		// Query precedence: the "query" parameter of an ACTION_VIEW data URI, then EXTRA_TEXT,
		// then SearchManager.QUERY; each source is tried only while the previous one gave null or
		// an empty string.
		String query = null;
		if (Intent.ACTION_VIEW.equals(shAction) && shData != null) {
			query = Uri.parse(shData).getQueryParameter("query");
		}
		if (TextUtils.isEmpty(query)) {
			query = intent.getStringExtra(Intent.EXTRA_TEXT);
			if (TextUtils.isEmpty(query)) {
			    query = intent.getStringExtra(SearchManager.QUERY);
			}
		}
		
		// Null becomes "" and other values are trimmed, so whitespace-only text is treated as
		// empty by the check below.
		if (query == null) this.query = "";
		else this.query = query.trim();

		if (TextUtils.isEmpty(this.query)) {
			Toast.makeText(ShareActivity.this, R.string.no_match, Toast.LENGTH_LONG).show();
			LaunchApplication.getInstance().getHelper().logEvent("INCOMING_SHARE", "NOTHING_FOUND");//tracker
			finish();
			return;
		}
		
		LaunchApplication.getInstance().getHelper().logEvent("INCOMING_SHARE", "RESULTS_FOUND");//tracker
		
		DownloadManager.clearStates();
		// Each DrawerGroupView constant holds a shared reference to an activity, so it is
		// repointed to this instance on every initialize.
		for (final DrawerGroupView gv: DrawerGroupView.values()) gv.activity = this;
		
		if (this.contentView == null) {
			// Cleanup
			if (this.getSupportFragmentManager().findFragmentById(R.id.translation_fragment) != null) {
				this.getSupportFragmentManager().beginTransaction().remove(
						this.getSupportFragmentManager().findFragmentById(R.id.translation_fragment)).commit();
			}
			if (this.getSupportFragmentManager().findFragmentById(R.id.words_fragment) != null) {
				this.getSupportFragmentManager().beginTransaction().remove(
						this.getSupportFragmentManager().findFragmentById(R.id.words_fragment)).commit();
			}
			// Makes the removals take effect before the new layout is inflated and attached.
			this.getSupportFragmentManager().executePendingTransactions();
			
			// Create views 
			this.contentView = this.getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
			// The drawer shell is inflated first, then the phone or tablet content is attached
			// inside its content_frame.
			this.getLayoutInflater().inflate(
					LayoutUtils.isTablet() ? R.layout.share_activity_twopanes : R.layout.share_activity, 
							(ViewGroup) this.contentView.findViewById(R.id.content_frame), true);
			
			this.setContentView(this.contentView);

			this.drawerLayout = (DrawerLayout) this.contentView.findViewById(R.id.drawer_layout);
            // Starts locked closed; after the views exist, the lock is reset on every call
            // according to how many dictionaries are available.
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            
			this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
			this.drawerToggle = new ShareDrawerToggle(
					this, this, 
					this.drawerLayout, 
					AppHelper.getThemedResource(this, R.drawable.ic_drawer));
	        this.drawerLayout.setDrawerListener(this.drawerToggle);
	        
	        this.slidingLayout = (SlidingUpPanelLayout) this.contentView.findViewById(R.id.sliding_layout);
	        if (this.slidingLayout != null) {
	        	this.slidingLayout.setPanelSlideListener(new SharePanelListener(this));
	        }
	        	
	        this.drawerList = (ExpandableListView) this.contentView.findViewById(R.id.left_drawer);
	        this.drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			this.drawerList.setOnGroupClickListener(new ShareGroupClickListener(this));
			this.drawerList.setOnChildClickListener(new ShareChildClickListener(this));			        
		}

		// Setup actionbar
        this.drawerLayout.setDrawerLockMode((localDictionaries.size() > 1) 
        		? DrawerLayout.LOCK_MODE_UNLOCKED 
        		: DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        
        this.getSupportActionBar().setDisplayUseLogoEnabled(false);
	    // The home button and up arrow are enabled only when there is more than one dictionary,
	    // matching the drawer lock set just above; with a single dictionary the drawer stays
	    // locked and there is nothing to switch to.
	    this.getSupportActionBar().setHomeButtonEnabled(localDictionaries.size() > 1);
	    this.getSupportActionBar().setDisplayHomeAsUpEnabled(localDictionaries.size() > 1);
        // A new intent can arrive while the drawer is open, so it is closed before the list is
        // refilled.
        this.drawerLayout.closeDrawer(this.drawerList);

		// Create left panel
		final LinkedList<DrawerItem> rootItems = new LinkedList<DrawerItem>();
		// The drawer has one group with a child for each local dictionary; each child is tagged
		// with its product so openDictionary can find it with equals.
		final DrawerItem my = new DrawerItem(
				DrawerGroupView.MY_DICTIONARIES, 
				R.drawable.drawer_my_dictionaries, 
				PublisherProfile.getInstance().getMyDictionariesTitle());
		
		final Resources res = this.getResources();
		final String pkg = this.getPackageName();
		for (final DictionaryProduct dict : localDictionaries) {
			// The product name is joined with "<br/>" and rendered as HTML, so its parts appear on
			// separate lines.
			my.addChild(new DrawerItem(
					DrawerGroupView.MY_DICTIONARIES_PRODUCT, 
					dict.resolveDrawable(res, pkg), 
					Html.fromHtml(dict.getNameTextWith("<br/>")))
					.setTag(dict));
		}
		rootItems.add(my);
		
		this.drawerList.setAdapter(this.drawerAdapter = new ShareDrawerAdapter(
				this, this, new ArrayList<DrawerItem>(rootItems)));

		// Open last opened
		DictionaryProduct dict = LaunchApplication.getLastProduct();
		// Falls back to the first local dictionary when no product was used before or when that
		// product is no longer in the list.
		if ((dict == null) || (!localDictionaries.contains(dict))) dict = localDictionaries.getFirst();
		this.openDictionary(dict);
	}
	
	/**
	 * Opens the given product, marks it in the drawer, replaces both fragments and fills the word
	 * list; the activity finishes if the product cannot be used or its state fails to initialise.
	 */
	void openDictionary(final DictionaryProduct dictionary) {
		// This check is repeated here because the method is package-visible and may be given any
		// product; a product that fails it closes the activity.
		if (!(PremiumUtils.isPurchased(dictionary) || dictionary.isDemo()) ||
				!DictionaryLauncher.canOpenOffline(dictionary)) {
			finish();
			return;
		}

		// Select path
		final int groupIndex = ShareDrawerAdapter.groupPosition(drawerAdapter, DrawerGroupView.MY_DICTIONARIES);
		final DrawerItem parent = this.drawerAdapter.getGroupItem(groupIndex);
		for (int i = 0, n = parent.children.size(); i < n; i++) {
			if (dictionary.equals(parent.children.get(i).tag)) {
				final int childIndex = i;
				selectedEntry = this.drawerAdapter.getChildItem(groupIndex, childIndex);
				ShareDrawerAdapter.selectItem(drawerAdapter, this.selectedEntry);
				break;
			}
		}
		
		// Open dictionary
		DictionaryLauncher.openDictionary(this, dictionary, LicenseType.FULL);
		
		// The application state is initialised only when not already ready; any result other than
		// SUCCESS ends the activity.
		AppState dict = ((LaunchApplication) this.getApplication()).getDictionary(this);
		if (!dict.isReady()) {
			final int result = dict.init(false); 
			if (result != LoadStatus.SUCCESS) {
				finish();
				return;
			}
		}
		
		// Set icon
		this.getSupportActionBar().setIcon(dictionary.resolveDrawable(this.getResources(), this.getPackageName()));
		
		// Create additional panes
		this.dictionaryManager = WordListNavigator.create(dict.getEngine());
		this.getSupportFragmentManager().beginTransaction().replace(R.id.translation_fragment, translationFragment = new ShareTranslationFragment(), null).commit();
		this.translationFragment.setHost(new ShareWordCallback(this));
		this.getSupportFragmentManager().beginTransaction().replace(R.id.words_fragment, this.wordsFragment = new ShareWordsFragment(), null).commit();

		// Fill words
		updateMatches();
	}

	/**
	 * Resolves every token of the query against the current dictionary, hands the results to the
	 * words fragment, and then sets the panel and the title.
	 */
	private void updateMatches() {
		final Dictionary dict = this.dictionaryManager.getCurrentDictionary();
		LinkedList<WordResult> matches = new LinkedList<WordResult>();
		// Newlines become spaces before tokenizing; each token is cut at punctuation by
		// extractWord, trimmed, and skipped if nothing is left.
		words: for (final String word : (List<String>) dict.tokenizeString(this.query.replace('\n', ' '))) {
			final String word2 = extractWord(word).trim();
			if (TextUtils.isEmpty(word2)) continue;
			
			WordItem item = null;
			// Each list for the current language is tried in turn; every list gets an exact-match
			// lookup and then a non-exact lookup, and the exact-match flag is reset to false
			// afterwards.
			final LinkedList<Integer> orders = dict.getConfig().getListsForLanguage(AppUtils.byteSwap(dict.getCurrentLanguage()));
			for (final Integer order : orders) {
				dict.selectList(order.intValue());

				dict.setExactMatch(true);
				item = dict.getWordItemInternal(word2, -1, true, true);
				dict.setExactMatch(false);
				
				WordItem cmp2 = dict.getWordItemInternal(word2, -1, true, true);

				// A non-exact hit is accepted only when the exact lookup failed and compareTexts
				// returns 0 for the two getMassString values; otherwise a valid exact item wins;
				// the first list that gives either result ends the search for this word.
				if (!AppUtils.isValidItem(item) && AppUtils.isValidItem(cmp2)
						&& dict.compareTexts(dict.getMassString(word2), dict.getMassString(cmp2.getText())) == 0) {
					matches.add(new WordResult(word2, cmp2));
					continue words;
				}
				
				if (AppUtils.isValidItem(item)) {
					matches.add(new WordResult(word2, item));
					continue words;
				}
			}
			// A word that no list resolved is still added, with the item from the last lookup, so
			// every token keeps its place for span positions and for the length sum below.
			matches.add(new WordResult(word2, item));
		}
		
		this.wordsFragment.setMatches(matches, this.query);
		
		// Check exact match
		exactMatch = false;
		for (final WordResult match : matches) {
			// The assignment inside the condition stops at the first valid item, leaving
			// exactMatch true; it stays false if none is valid.
			if (exactMatch = AppUtils.isValidItem(match.item)) break;
		}
		
		// Summed word lengths equal the query length only when nothing was dropped: "cat" gives 3
		// == 3 and the panel is hidden, while "cat dog" gives 3 + 3 = 6 against 7 and the panel
		// shows.
		int totalLength = 0;
		for (final WordResult match : matches) totalLength += match.word.length();

		if (this.slidingLayout != null) {
	        this.slidingLayout.findViewById(R.id.sliding_content).setVisibility(
	        		(totalLength == this.query.length()) ? View.GONE : View.VISIBLE);
	        if (totalLength == this.query.length()) {
				// The panel is hidden when the lengths match, expanded with the down background
				// when some word resolved, and otherwise collapsed with the up background.
				this.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
			} else if (exactMatch) {
				this.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
	        	this.slidingLayout.findViewById(R.id.sliding_content).setBackgroundResource(R.drawable.slidingup_bg_down);
	        	
			} else {
				this.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		        this.slidingLayout.findViewById(R.id.sliding_content).setBackgroundResource(R.drawable.slidingup_bg_up);
			}
		}
        
        // Finalize action bar
        this.updateTitle();
	}

	/**
	 * ShareTranslationFragment checks this before building its menu.
	 */
	final boolean isNavDrawerOpen() {
		return this.drawerLayout.isDrawerOpen(this.drawerList);
	}
	
	@Override
	protected final DrawerLayout getDrawerLayout() { return this.drawerLayout; }
	
	@Override
	protected final View getDrawerContent() { return this.drawerList; }

	@Override
	protected final ActionBarDrawerToggle getDrawerToggle() { return this.drawerToggle; }
	
	/**
	 * Keeps characters up to the first punctuation mark that follows kept text and skips leading
	 * punctuation: "(hello)," skips "(", keeps "hello" and stops at ")"; "a.b" gives "a".
	 * Whitespace is kept here and trimmed by the caller.
	 */
	private static String extractWord(String text) {
		final StringBuilder item = new StringBuilder(text.length());
		
		for (char ch: text.toCharArray()) {
			if (".,!?;:()/[]<>".indexOf(ch) == -1) {
				item.append(ch);
			} else if (item.length() > 0) {
				break;
			}
		}

		return item.toString();
	}

	/**
	 * Loads the chosen match's item into the translation pane; ShareWordsFragment calls this when
	 * a span is selected.
	 */
	final void showWord(final WordResult match) {
		this.translationFragment.applyArguments(AppUtils.createWordBundle(match.item));
		this.translationFragment.setContentVisible(false);
	}

	/**
	 * ShareWordsFragment calls this when no word has a valid item: the translation fragment is
	 * released and the menu is rebuilt.
	 */
	final void checkDictionaryState() {
		this.translationFragment.setContentVisible(true);
		this.translationFragment.release();

		this.supportInvalidateOptionsMenu();
	}
	
	/**
	 * The title and subtitle come from the current dictionary, so a dictionary must have been
	 * opened first; the menu is invalidated so its items match.
	 */
	final void updateTitle() {
		this.getSupportActionBar().setDisplayUseLogoEnabled(false);		
		
		final Dictionary dictionary = this.dictionaryManager.getCurrentDictionary();
		
		this.getSupportActionBar().setTitle(PublisherProfile.getInstance().getDictionaryTitle(dictionary, getApplicationContext()));
		this.getSupportActionBar().setSubtitle(PublisherProfile.getInstance().getDictionaryInfo(dictionary, getApplicationContext()));
		
		this.supportInvalidateOptionsMenu();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the update, so one request causes one refresh.
		if (needsRefresh) {
			needsRefresh = false;
			updateTitle();
		}
	}
	
	@Override
	public boolean onSearchRequested() {
		// Returns the fragment's toggle result, or true when there is no translation fragment yet.
		return (this.translationFragment != null) ? this.translationFragment.toggleHideblock() : true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
		switch (item.getItemId()) {
			// When some word resolved, the target is the selected span's item, or the translation
			// view's current item if no span is selected; that word is passed only if the
			// dictionary's indices contain its offset. Otherwise the current list id is passed
			// with no word. The app's launch intent is started in a new cleared task and this
			// activity finishes.
			case R.id.launch: {
				Bundle args = null;
				if (this.exactMatch) {
					WordItem word;
					if (this.wordsFragment.selectedSpan != null) {
						word = this.wordsFragment.selectedSpan.word.item;
					} else {
						word = this.translationFragment.translationView.getCurrentItem();
					}
					
					final Dictionary dict = this.dictionaryManager.getCurrentDictionary();

					if (dict.getConfig().getDictionaryIndices().contains(word.getOffset())) {
						args = CatalogActivity.buildLaunchState(
								LaunchApplication.getCurrentProduct(), word.getOffset(), word.getText());
					}
				}
				
				if (args == null) {
					args = CatalogActivity.buildLaunchState(
							LaunchApplication.getCurrentProduct(), 
							this.dictionaryManager.getCurrentDictionary().getCurrentListId(), 
							null);
				}
				
				startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName())
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.putExtras(args)
				);
				finish();
				result = true;
			} break;
			
			// Direction changes only when the dictionary has a paired list; updateMatches then
			// re-resolves every word and refreshes the panel and title.
			case R.id.direction: {
				Dictionary dictionary = this.dictionaryManager.getCurrentDictionary();
				if(dictionary.hasPairedList()) {
					this.dictionaryManager.select(dictionary.getCurrentListId());
					updateMatches();
				}
				
				result = true;
			} break;
			
			default: result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
	
	static {
		// Runs once when the class is loaded, before any instance is created.
		PreferencesHelper.init();
		PreferencesHelper.prepare();
	}
	
}
