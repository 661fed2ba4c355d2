/*
 * Main word-list screen for a product. onCreate decides whether the screen may run at all, applies
 * any launch state carried in the intent, and prepares the dictionary loader. Once the
 * controller's dictionaries are loaded, it fills the drawer layout with a word-list fragment and,
 * where the layout has one, a translation fragment. Keys and activity results pass through those
 * fragments in a fixed order. The menu leads to history, favorites, hide-block settings and the
 * reading sections, and the action bar title follows the current dictionary.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActivityMode;
import com.torvibex.MainNavDrawerActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.CoreSettings;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryKind;
import com.evrivo.core.LoadStatus;
import com.evrivo.core.WordItem;
import com.evrivo.core.WordListNavigator;
import com.evrivo.core.DictionaryLoader;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.search.SearchMode;

import java.util.Iterator;
import java.util.List;

import ru.dorvavik.container.ActivityNavigator;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.DictionaryLauncher;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DrawerHost;
import ru.dorvavik.container.DrawerItem;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.ButtonListener;
import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;

public class WordsActivity extends MainNavDrawerActivity implements ButtonListener, DrawerHost {
    WordsFragment wordsFragment;
    TranslationFragment translationFragment;
    AppState controller;
    /**
     * Navigator over the controller's dictionary set; the title and the direction menu item read
     * its current dictionary.
     */
    WordListNavigator dictionaries;

    // ----------------------------------------------------------------------------------------
    // Statics
    // ----------------------------------------------------------------------------------------
    
	public static Bundle buildLaunchState(DictionaryProduct product, int dir, String word) {
		// These are the extras onCreate reads to open a product, by its code, at a direction and
		// word. "force" lets onCreate go on even when the activity is not the task root.
		Bundle b = new Bundle();
		b.putString("launch_state_product", product.code);
		b.putInt("launch_state_dir", dir);
		b.putString("launch_state_word", word);
		b.putBoolean("force", true);

		return b;
	}

    // ----------------------------------------------------------------------------------------
    // General Activity Methods
    // ----------------------------------------------------------------------------------------

    @Override
    public final void onButtonClick(CommonDialog dialog, ButtonType button) {
        dialog.dismiss();
    }
    
    @Override
    public final void onItemSelected2(DrawerItem item) {
    	// Each drawer selection refreshes the title and subtitle.
    	checkDictionaryState();
    }
    
    @Override
    public final boolean onCustomMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case (R.id.history): {
                // Each screen opened from here receives this activity's mode under the extra "w".
                startActivity(new Intent(this, HistoryActivity.class).putExtra("w", getActivityMode()));
                return true;
            }
            
            case (R.id.favorites): {
                startActivity(new Intent(this, FavoritesActivity.class).putExtra("w", getActivityMode()));
                return true;
            }
            
            case (R.id.wissenwertes): {

                // buildDictionaryPairs is called again for each use. With exactly one pair whose
                // flag is false, the section is a single article: that dictionary's first word,
                // after selectListIndex(-1), opens directly with actions hidden and its own text
                // as title. Any other shape, such as two pairs or one flagged pair, opens
                // WissenwertesActivity instead.
                if (PublisherProfile.getInstance().buildDictionaryPairs(controller).size() == 1 && !(Boolean) ((Pair) PublisherProfile.getInstance().buildDictionaryPairs(controller).getFirst()).first) {
                    Bundle b = new Bundle();
                    Bundle flags = new Bundle();
                    WordItem g = controller.getDictionary(((Integer) ((Pair) ((Pair) PublisherProfile.getInstance().buildDictionaryPairs(controller).getFirst()).second).first).intValue()).selectListIndex(-1).getWordItemInternal(null, 0, false, false);
                    g.clearDictionaryMode();
                    flags.putBoolean("flag_no_actions", true);
                    flags.putString("flag_title", g.getText());

                    b.putBundle("flags", flags);

                    AppUtils.startTranslation(this, AppUtils.createWordBundle(g.copy(), b));
                } else {
                    startActivity(new Intent(this, WissenwertesActivity.class).putExtra("w", getActivityMode()));
                }

                return true;
            }
            
            case (R.id.hide_settings): {
                startActivity(new Intent(this, SettingsHideBlocksActivity.class).putExtra("w", getActivityMode()));
                return true;
            }
        }

        return false;
    }

    @Override
    public final ActivityMode getActivityMode() {
        return ActivityMode.PRODUCT;
    }    
    
    @Override
    protected final String getClassTag() {
        // The two-pane and single-pane layouts report different tags.
        return LayoutUtils.isTwoPane() ? "Word List + Article" : "Word List";
    }
    
    /** The list switched: title, subtitle and the menu follow the dictionary now current. */
    final void onDictionaryChanged() {
        checkDictionaryState();
        supportInvalidateOptionsMenu();
    }

    final void checkDictionaryState() {
        PublisherProfile p = PublisherProfile.getInstance();
        Dictionary d = this.dictionaries.getCurrentDictionary();

        ActionBar supportActionBar = getSupportActionBar();
        // Titles are resolved with the application context.
        Context activityContext = getApplicationContext();

        // A single-product catalog whose current dictionary has no paired list shows the app's
        // full name and no subtitle. Otherwise the publisher profile supplies both lines for the
        // current dictionary.
        if (CatalogConfig.getInstance().hasSingleProduct() && !d.hasPairedList()) {
            supportActionBar.setTitle(R.string.mapp_name_full);
            supportActionBar.setSubtitle(null);
        } else {
            supportActionBar.setTitle(p.getDictionaryTitle(d, activityContext));
            supportActionBar.setSubtitle(p.getDictionaryInfo(d, activityContext));
        }
    }
    
    @Override
    public final GameType getItemType() {
		// Returns null when my-dictionaries is disabled in the product config.
		return PremiumUtils.isMyDictionariesEnabled(LaunchApplication.getProductConfig()) ? GameType.MY_DICTIONARIES_PRODUCT : null;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The word-list fragment sees the result first; the translation fragment gets it only when
        // the word-list fragment returns false.
        if (!(wordsFragment.handleActivityResult(requestCode, resultCode, data))) {
            if (this.translationFragment != null) {
                this.translationFragment.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The menu is rebuilt because onCreateOptionsMenu picks its resource by orientation and
        // pane mode.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();

        // Campaign data from the intent URI is passed on before any other checks.
        LaunchApplication.getInstance().getUriHandler().setCampaignUrl(i.getData());
        // The screen goes on only as task root, when forced, or when opened from a notification;
        // otherwise it finishes at once.
        if ((isTaskRoot() || i.hasExtra("force") || (i.hasExtra("base_from_notification") || i.hasExtra("ads_from_notification")))) {
            if (i.hasExtra("launch_state_product")) {
                List products = CatalogConfig.getInstance().getProducts();

                String code = i.getStringExtra("launch_state_product");
                
                DictionaryProduct found = null;

                // A linear search by product code. An unknown code leaves found null, and nothing
                // is opened.
                Iterator it = products.iterator();
                while (it.hasNext()) {
                    DictionaryProduct p  = (DictionaryProduct) it.next();
                    if (code.equals(p.code)) {
                        found = p;
                        break;
                    }
                }

                if (found != null) {

                    DictionaryLauncher.openDictionary(this, found, LicenseType.fromLicense(found));

					// After the product opens, the stored settings are loaded, given the requested
					// direction and word (0 and an empty word if absent) with headword search, and
					// saved again.
					CoreSettings.load(this);
					CoreSettings.setDirection(i.getIntExtra("launch_state_dir", 0));
					CoreSettings.setWord(i.getExtras().getString("launch_state_word", ""));
					CoreSettings.setSearchMode(SearchMode.HEADWORD);
					CoreSettings.save(this);
                    
                    // The launched product is remembered as the last screen.
                    ActivityNavigator.saveLastScreen(GameType.MY_DICTIONARIES_PRODUCT, found.code);
                }                
            }

            // The launch extras are removed so later reads of this intent don't apply them a
            // second time.
            i.removeExtra("launch_state_product");
            i.removeExtra("launch_state_dir");
            i.removeExtra("launch_state_word");

            if (!AppHelper.redirectIfNeeded(this)) {
                PublisherProfile.getInstance();
                DictionaryProduct product = null;

                // Only a single-product catalog records its product as the last screen here.
                if (CatalogConfig.getInstance().hasSingleProduct()) {
                    product = CatalogConfig.getInstance().getProducts().get(0);
                }

                if (product != null) {
                    ActivityNavigator.saveLastScreen(GameType.MY_DICTIONARIES_PRODUCT, product.code);
                }
                // Without saved state or "force", setup goes on only if handleLaunchIntent returns
                // true; otherwise onCreate returns with no layout set.
                if (!((savedInstanceState != null) || i.hasExtra("force") || ActivityNavigator.handleLaunchIntent(this))) {
                    return;
                }
                // Needs a product config and no dictionary restriction; otherwise the home screen
                // opens.
                if (LaunchApplication.getProductConfig() != null && (!AppHelper.isDictionaryRestricted())) {
                    DictionaryLoader.prepare(getApplicationContext(), LaunchApplication.getProductConfig());
                    controller = ((LaunchApplication)getApplication()).getController(this);

                    // If the dictionaries aren't loaded yet, navigation for this product type is
                    // run or deferred, and onCreate returns without a layout.
                    if ((controller.isLoaded() || controller.getLoadStatus(false) == LoadStatus.LOADED)) {
                        dictionaries = WordListNavigator.create(controller.getDictionarySet());

                        View hostView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
                        getLayoutInflater().inflate(LayoutUtils.isTwoPane() ? R.layout.words_activity_twopanes : R.layout.words_activity, (ViewGroup)hostView.findViewById(R.id.content_frame), true);

                        setContentView(hostView);
                        // A new word-list fragment is created only when none is attached to the
                        // container, so one already there is reused. VERBTABELLEN and AEB kinds
                        // get the verb-table fragment; all other kinds get the dictionary
                        // fragment.
                        if (getSupportFragmentManager().findFragmentById(R.id.words_fragment_in) == null) {
                            switch (controller.getKind()) {
                                case VERBTABELLEN:
                                case AEB:
                                    wordsFragment = (new WordsFragmentVerbtabellen());
                                    break;
                                default:
                                    wordsFragment = (new WordsFragmentDictionary());
                                    break;
                            }
                            getSupportFragmentManager().beginTransaction().add(R.id.words_fragment_in, wordsFragment, null).commit();
                        } else {
                            wordsFragment = (WordsFragment)getSupportFragmentManager().findFragmentById(R.id.words_fragment_in);
                        }
                        // This can be null in layouts without a translation fragment, so the
                        // handlers below check for null.
                        this.translationFragment = ((TranslationFragment) this.getSupportFragmentManager().findFragmentById(R.id.translation_fragment));
                        this.setupNavigationDrawer(hostView);
                        
                        // AEB dictionaries hide the translation top padding when the layout
                        // includes it.
                        if (controller.getKind() == DictionaryKind.AEB ) {
                            if (hostView.findViewById(R.id.translation_top_padding) != null) {
                                hostView.findViewById(R.id.translation_top_padding).setVisibility(View.GONE);
                            }
                        }

                        int icon = LaunchApplication.getProductConfig().getIconResId(getResources(), getPackageName());
                        // A zero resource id leaves the action bar icon unchanged.
                        if (icon != 0) {
                            getSupportActionBar().setIcon(icon);
                        }
                    } else {
                    	ActivityNavigator.runOrDeferNavigation(null, this, GameType.MY_DICTIONARIES_PRODUCT, null);
                    	return;
                    }
                } else {
                    ActivityNavigator.openHome(this);
                }         
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu is shown while the activity is finishing or the drawer is open.
        if (isFinishing() || getDrawerHelper().isDrawerOpen()) {
            return false;
        }

        // Portrait single-pane uses the words menu; landscape or two-pane uses words_always.
        getMenuInflater().inflate(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !(LayoutUtils.isTwoPane()) ? R.menu.words : R.menu.words_always, menu);
        // The direction item needs a kind with directions and a current dictionary that is ready.
        menu.findItem(R.id.direction).setVisible(controller.getKind().hasDirections() && dictionaries.isCurrentReady());

        menu.findItem(R.id.history).setVisible(true);
        menu.findItem(R.id.favorites).setVisible(true);

        // Hide-block settings appear only for searchable sets, with the title looked up by the
        // resource name hide_blocks_settings.
        if (PublisherProfile.getInstance().isSearchable(controller.getDictionarySet())) {
            menu.findItem(R.id.hide_settings).setVisible(true).setTitle(getString(getResources().getIdentifier("hide_blocks_settings", "string", getPackageName())));                    
        }

        if (!(PublisherProfile.getInstance().buildDictionaryPairs(controller).isEmpty())) {
            // The title follows the same single-article rule as onCustomMenuItem: one unflagged
            // pair shows that pair's title, and anything else shows the generic section title.
            menu.findItem(R.id.wissenwertes).setVisible(true).setTitle(PublisherProfile.getInstance().buildDictionaryPairs(controller).size() == 1 && !((Boolean) ((Pair) PublisherProfile.getInstance().buildDictionaryPairs(controller).getFirst()).first).booleanValue() ? (String) ((Pair) ((Pair) PublisherProfile.getInstance().buildDictionaryPairs(controller).getFirst()).second).second : getString(R.string.wissenwertes));
        }

        return true;
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

    	// The translation pane sees the key first, then the word-list fragment, then default
    	// handling.
    	if ((translationFragment != null && translationFragment.onBackKey(keyCode)) ||
    		(wordsFragment.handleKey(keyCode)) ||
    		(super.onKeyDown(keyCode, event))) {
    		
    		return true;
    	}

        return false;
    }
    
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The keyboard is hidden before any menu shows.
        AppHelper.hideKeyboard(wordsFragment.getView());
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppHelper.redirectIfNeeded(this)) {
            return;
        }
    }

    @Override
    public boolean onSearchRequested() {
        boolean handled = false;
        // With a translation pane, the search key toggles hide blocks and returns that result;
        // without one, the key is consumed and nothing happens.
        if (this.translationFragment != null) {
            handled = this.translationFragment.toggleHideblock();
        } else {
            handled = true;
        }
        return handled;
    }
}
