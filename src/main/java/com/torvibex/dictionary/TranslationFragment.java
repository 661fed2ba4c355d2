/*
 * Shows one dictionary article in a web view and drives the controls around it. On handhelds those
 * are an action-bar search and a bottom direction toolbar; on tablets, a search toolbar; in both,
 * the options menu, a popup web view and the trial and demo purchase panels. The host passes a
 * request through applyArguments, which opens the item through the shared AppState once the
 * translation view exists. initialize creates that view on the first onResume, after onCreateView
 * has bound the views, and then replays any arguments stored earlier. Flags such as released,
 * inProgress, hideblockState, soundLink and articleLink are read by both updateToolbarViews and
 * onPrepareOptionsMenu, and most actions rerun those through supportInvalidateOptionsMenu. The
 * observers and listeners registered in initialize are removed again in onDestroy.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.text.Html;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadInfo;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.Status;
import com.evrivo.analytics.tracking.AppIndexer;
import com.evrivo.analytics.tracking.ActionType;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreSettings;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryKind;
import com.evrivo.core.AppUtils;
import com.evrivo.core.LinkHandler;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.FavoritesTable;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.translation.LinkTarget;
import com.evrivo.translation.LinkType;
import com.evrivo.translation.TranslationView;
import com.evrivo.translation.NodeTypes.BlockState;
import com.evrivo.widget.WebView;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.LinkedList;

import ru.dorvavik.container.AccountSyncManager;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DeviceUtils;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DownloadManager;
import ru.dorvavik.container.HiddenBlocksStore;
import ru.dorvavik.container.NavigationEvent;
import ru.dorvavik.container.Price;
import ru.dorvavik.container.ProductSettingKey;
import ru.dorvavik.container.ProductType;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.PriceDiscount;
import ru.dorvavik.container.PurchaseManager;
import ru.dorvavik.container.R;
import ru.dorvavik.container.SettingsAppearanceActivity;
import ru.dorvavik.container.WebViewTweaks;
import ru.dorvavik.container.flashcard.model.CardMode;
import ru.dorvavik.container.flashcard.model.FlashCard;
import ru.dorvavik.container.flashcard.ui.FCAddingCardsActivity;
import ru.dorvavik.container.flashcard.ui.FCAddingCardsController;

/**
 * Acts as a download listener so sound packages can be reloaded, and as the link handler that
 * onResume registers with AppState when the activity is a TranslationActivity.
 */
public class TranslationFragment
  extends Fragment
  implements DownloadListener, LinkHandler
{
  AppIndexer appIndexer;
  private boolean initialized;
  /**
   * Request from the host: "item" holds a WordItem, "type" a TranslationMode, and an optional
   * "flags" bundle holds keys such as "flag_title" and "flag_no_actions".
   */
  public Bundle arguments;
  SearchToolbar tabletToolbar;
  DirectionToolbar directionToolbar;
  AppState appState;
  public TranslationView translationView;
  /**
   * True for a TranslationActivity, or for a ShareActivity on a non-tablet. It selects action-bar
   * search plus the bottom toolbar instead of the tablet toolbar.
   */
  boolean handheld;
  ActionBarActivity activity;
  Handler diskAccessHandler;
  /**
   * Ids of the menu items that were visible after the last idle onPrepareOptionsMenu pass. While a
   * load runs, only these stay visible, and they are disabled, so the menu keeps its shape.
   */
  private LinkedList visibleMenuItems;
  /**
   * When either this or pendingRestore is set, the next onResume clears both and reapplies the
   * stored arguments.
   */
  boolean pendingReload;
  boolean pendingRestore;
  private ContentObserver appearanceObserver;
  private ContentObserver hideBlocksObserver;
  ActionBarSearchHolder searchHolder;
  private WebView webView;
  private TextView noMatchView;
  View loadingView;
  private View popupView;
  TranslationHost host;
  private FavoritesTable favorites;
  private ContentObserver favoritesObserver;
  /**
   * True while a load runs. It should change only through setInProgress, which acts on transitions
   * alone.
   */
  boolean inProgress;
  /**
   * Pair of Integers passed as first and second to appState.playSound; null means the article has
   * no sound link and voice falls back to the word's own sound.
   */
  Pair soundLink;
  /**
   * Pair whose first is a list id and second an index, used to open the morphology screen in
   * ARTICLE mode; null means MORPHO mode on the current item.
   */
  Pair articleLink;
  /**
   * Three states: null when the current item has no hideable blocks, true when its blocks are
   * collapsed, false when they are expanded.
   */
  Boolean hideblockState;
  /**
   * Starts true so the toolbar stays hidden until applyArguments opens something; release sets it
   * back to true.
   */
  boolean released = true;
  private final FindQueryProvider queryProvider = new DictionaryHintProvider(this);
  
  public TranslationFragment() {}
  
  /**
   * The title exists only in the handheld layout. The dictionary is looked up from the base item
   * of the word rather than from the word itself.
   */
  void updateTitle(WordItem item) {
    if (this.handheld) {
      updateActionBarTitle(this.activity, this.appState.getDictionary(this.appState.getBaseItem(item)));
    }
  }
  
  void updatePromo() {
    if (LaunchApplication.isTrial()) {
      View promo = getView().findViewById(R.id.promo);
      DictionaryProduct product = LaunchApplication.getProduct();
      // Outside the trial period the panel is hidden. Inside it, more than 7 days left shows the
      // free-until text with the period end; 7 or fewer shows free_days_left with the count. For
      // example, 10 days gives the date text and 5 gives the string filled with 5.
      if (!DictionaryProduct.getManager().isInPeriod()) {
        promo.setVisibility(View.GONE);
      } else {
        TextView message = (TextView) promo.findViewById(R.id.message);
        message.setText(DictionaryProduct.getManager().getDaysLeft() > 7
                ? PublisherProfile.getInstance().getFreeUntilSpecText(getResources(), DictionaryProduct.getManager().getPeriodEnd())
                : getString(R.string.free_days_left, Integer.valueOf(DictionaryProduct.getManager().getDaysLeft())));
        message.setTypeface(AppUtils.getDefaultTypeface(this.activity));
        // A base price of Price.ZERO shows the generic in-app buy label instead of a price string.
        // updateDemo uses the same rule.
        PriceDiscount offer = PremiumUtils.getOffer(product);
        ((Button) promo.findViewById(R.id.buy))
                .setText(offer.basePrice == Price.ZERO ? getString(R.string.in_app_buy) : offer.basePrice.display);
        promo.findViewById(R.id.buy).setOnClickListener(new OpenDictionaryItemClickListener(this, product));
        promo.setVisibility(View.VISIBLE);
      }
    }
  }
  
  void updateDemo() {
    if (LaunchApplication.isDemo()) {
      DictionaryProduct product = LaunchApplication.getProduct();
      View demo = getView().findViewById(R.id.demo);
      // The demo panel appears only for phrase items; any other item hides it.
      if (!this.translationView.getCurrentItem().isPhrase()) {
        demo.setVisibility(View.GONE);
      } else {
        ImageView icon = (ImageView) demo.findViewById(R.id.icon);
        if (icon != null) {
          icon.setImageResource(product.getIconResource(getResources(), this.activity.getPackageName()));
        }
        TextView name = (TextView) demo.findViewById(R.id.name);
        if (name != null) {
          name.setText(Html.fromHtml(product.getDisplayName("<br/>")));
        }
        TextView message = (TextView) demo.findViewById(R.id.message);
        message.setTypeface(AppUtils.getDefaultTypeface(this.activity));
        // the second message line exists only in some layouts
        int identifier = getResources().getIdentifier("message2", "id", this.activity.getPackageName());
        TextView message2;
        // getIdentifier returns 0 when no resource of that name exists, so 0 means this layout has
        // no second line and message2 stays null.
        if (identifier == 0) {
          message2 = null;
        } else {
          message2 = (TextView) demo.findViewById(identifier);
        }
        // With one line, the publisher's demo message fills it. With two, the buy hint is split
        // across part1 and part2.
        if (message2 == null) {
          message.setText(PublisherProfile.getInstance().getDemoMessage(getActivity()));
        } else {
          message.setText(getString(R.string.demo_entry_buy_info_part1, getString(R.string.in_app_buy)));
          message2.setText(getString(R.string.demo_entry_buy_info_part2));
          message2.setTypeface(AppUtils.getDefaultTypeface(this.activity));
        }
        PriceDiscount offer = PremiumUtils.getOffer(product);
        ((Button) demo.findViewById(R.id.buy))
                .setText(offer.basePrice == Price.ZERO ? getString(R.string.in_app_buy) : offer.basePrice.display);
        demo.findViewById(R.id.buy).setOnClickListener(new OpenDictionaryClickListener(this, product));
        demo.setVisibility(View.VISIBLE);
        // The restore button is only ever made visible here, and only when account sync reports
        // that a restore is possible.
        if (AccountSyncManager.getInstance().canRestore()) {
          Button restore = (Button) demo.findViewById(R.id.restore);
          restore.setVisibility(View.VISIBLE);
          restore.setOnClickListener(new ActivityRefreshClickListener(this));
        }
      }
    }
  }
  
  void updateHideblockState() {
    if (!this.translationView.getCurrentItem().hasHideBlocks()) {
      this.hideblockState = null;
    } else {
      // True means the article shows collapsed: the item has not been expanded and the global mode
      // is Close. An expanded item gives false even in Close mode.
      this.hideblockState = !this.translationView.getCurrentItem().isBlocksExpanded()
              && CoreSettings.getHideBlocksMode() == BlockState.Close;
    }
  }
  
  /**
   * Runs once, from the first onResume. It needs the webView, popupView and noMatchView that
   * onCreateView binds, and it must create the translation view before stored arguments are
   * applied.
   */
  void initialize() {
    this.loadingView = this.activity.findViewById(R.id.loading);
    this.loadingView.setVisibility(View.GONE);
    this.loadingView.findViewById(R.id.progress).setVisibility(View.GONE);
    Context context = this.activity.getApplicationContext();
    DictionaryProduct product = LaunchApplication.getProduct();
    this.favorites = new FavoritesTable(context, product);
    // Opened here and closed in onDestroy. The toolbar and menu call containsItem on it.
    this.favorites.open();
    ContentResolver contentResolver = this.activity.getContentResolver();
    Uri uri = this.favorites.contentUri;
    // Each observer gets its own Handler made on the calling thread, so change callbacks arrive on
    // that thread's looper.
    Handler favObsHandler = new Handler();
    // With notifyForDescendants false, only changes to the exact favorites URI trigger this
    // observer.
    contentResolver.registerContentObserver(uri, false, this.favoritesObserver = new MenuRefreshObserver(this, favObsHandler));
    Handler fontChangeHandler = new Handler();
    SettingsAppearanceActivity.registerArticleFontObserver(this.appearanceObserver = new ResumeStateObserver(this, fontChangeHandler));
    Handler hideBlocksHandler = new Handler();
    HiddenBlocksStore.registerObserver(this.hideBlocksObserver = new ResumeStateObserver(this, hideBlocksHandler));
    if (this.handheld) {
      this.activity.getSupportActionBar().setCustomView(null);
      this.activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
      // This branch runs only when handheld is true, so the last argument amounts to "not a
      // tablet".
      this.searchHolder = new ActionBarSearchHolder(this.activity, this.webView, new TranslationCallbacks(this), this.queryProvider, DeviceUtils.isTablet() ? false : this.handheld);
      View handheldToolbar = this.activity.findViewById(R.id.toolbar_handheld_bottom);
      this.directionToolbar = new DirectionToolbar(this.activity, handheldToolbar, new TranslationClickListener(this));
    } 
    else {
      View toolbar1 = this.getView().findViewById(R.id.toolbar_tablet);
      this.tabletToolbar = new SearchToolbar(this.activity, toolbar1, this.webView, new FragmentMenuClickListener(this), this.queryProvider);
    } 
    // Registering with AppState makes calls such as openItem and showItem render into this view.
    // onResume registers it again, and onDestroy clears it only if it is still this one.
    this.appState.setTranslationView(this.translationView = new TranslationWebClient(this, this.activity, this.appState, this.webView));
    this.translationView.init();
    this.translationView.setBlockListener(new WordChangeListener(this));
    // Arguments given before initialization were only stored, because translationView was null, so
    // they are applied now.
    if (this.arguments != null) {
      applyArguments(this.arguments);
    }
    DownloadManager.getInstance().addListener(this);
    // Setting a click listener makes the loading overlay clickable, so taps land on it instead of
    // the article underneath.
    this.loadingView.setOnClickListener(new NoOpClickListener(this));
    this.popupView.setOnClickListener(new PopupClickListener(this));
    this.webView.setOnScrollListener(new ThrottledRefreshListener(this));
  }
  
  public final void applyArguments(Bundle arguments) {
    this.arguments = arguments;
    // Before initialize, translationView is null and the bundle is only kept for later.
    if (this.translationView != null) {
      this.released = false;
      WordItem item = (WordItem)arguments.getSerializable("item");
      // ITEM opens that exact item, WORD searches the item's text in its list type and list id,
      // and ADD opens the text in the item's dictionary. Any other type opens nothing but has
      // still cleared released.
      switch ((TranslationMode) arguments.getSerializable("type")) {
        case ITEM:
          appState.openItem(item);
          break;
        case WORD:
          appState.openWord(item.getText(), item.getListType(), item.getListId());
          break;
        case ADD:
          appState.openInDictionary(item.getDictionaryId(), item.getText());
          break;
        default:
          break;
      } 
    } 
  }
  
  public void updateActionBarTitle(ActionBarActivity actionBarActivity, Dictionary dictionary) {
    // The custom title from flags is used only when the current word list is not of DICTIONARY
    // type. Otherwise, or without the flag, the publisher's dictionary title and info are shown.
    if (hasFlag("flag_title") && dictionary.getCurrentWordListInfo().getType() != JNIEngine.eWordListType.DICTIONARY) {
      actionBarActivity.getSupportActionBar().setTitle(this.arguments.getBundle("flags").getString("flag_title"));
      actionBarActivity.getSupportActionBar().setSubtitle(null);
    } 
    else {
      actionBarActivity.getSupportActionBar().setTitle(PublisherProfile.getInstance().getDictionaryTitle(dictionary, actionBarActivity.getApplicationContext()));
      actionBarActivity.getSupportActionBar().setSubtitle(PublisherProfile.getInstance().getDictionaryInfo(dictionary, actionBarActivity.getApplicationContext()));
    } 
  }
  
  public final void setHost(TranslationHost host) {
    this.host = host;
  }
  
  @Override
  public final void onLinkClicked(LinkTarget link) {
    AppHelper.hideKeyboard(this.getView());
    // The dictionary is reached through link.dictionaryId with list index -1 selected, and the
    // link's path is expanded into candidate word indexes.
    Dictionary dictionary = this.appState.findDictionary(link.dictionaryId).selectListIndex(-1);
    LinkedList list = dictionary.getPossibleWordPaths(link.path);
    // PATH links need every index valid. Other links need all but the last index valid and the
    // last index below the word count. A link that fails the check is ignored.
    if (((link.type == LinkType.PATH) ? dictionary.areAllIndexesValid(list) 
                                   : (dictionary.areAllIndexesValid(list.subList(0, list.size() - 1)) && ((Integer)list.getLast()).intValue() < dictionary.getWordCount())))
      if (link.type != LinkType.ARTICLE || dictionary.isValidIndex(((Integer)list.getLast()).intValue())) {
        NavigationEvent.setPending(NavigationEvent.OPEN_PATH, link);
        this.activity.finish();
      } 
      else {
        this.appState.showItem(dictionary.getWordItemInternal(null, ((Integer)list.getLast()).intValue(), false, true).setAnchor(link.snippet));
      }
  }
  
  final void setContentVisible(boolean visible) {
    this.webView.setVisibility((visible ? View.GONE : View.VISIBLE));
    this.noMatchView.setVisibility((visible ? View.VISIBLE : View.GONE));
  }
  
  /**
   * Only the back key counts. The popup is closed first, then the handheld search, then the tablet
   * search; the first one open is closed and the key is consumed. False lets the activity handle
   * back.
   */
  public final boolean onBackKey(int keyCode) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (this.popupView.getVisibility() == View.VISIBLE) {
        this.showPopup(null, null);
        return true;
      } else if (this.searchHolder != null && this.searchHolder.searchBar.isVisible()) {
        this.searchHolder.searchBar.setSearchVisible(false);
        return true;
      } 
      else if (this.tabletToolbar != null && this.tabletToolbar.searchBar.isVisible()) {
        this.tabletToolbar.searchBar.setSearchVisible(false);
        return true;
      }
      return false;
    } 
    return false;
  }
  
  /**
   * Returns true only when the fragment is not released and an item is current. When released and
   * flashcard adding is allowed, it just hides the toolbar and returns false.
   */
  private boolean updateToolbarViews(TranslationToolbar toolbar, boolean noaction) {
    boolean result = false;
    boolean changed;
    // Without a host, flashcard adding is treated as allowed.
    boolean canadd = this.host != null ? this.host.canAddFlashcard() : true;
    if (this.released) {
      this.getView().findViewById(R.id.promo).setVisibility(View.GONE);
      this.getView().findViewById(R.id.demo).setVisibility(View.GONE);
      if (canadd) {
        toolbar.view.setVisibility(View.INVISIBLE);
        return result;
      }

      // When the host forbids flashcard adding, a released fragment keeps the toolbar visible with
      // all five buttons hidden.
      toolbar.hideBlockButton.setVisibility(View.GONE);
      toolbar.morphoButton.setVisibility(View.GONE);
      toolbar.addFlashcardButton.setVisibility(View.GONE);
      toolbar.voiceButton.setVisibility(View.GONE);
      toolbar.favoritesButton.setVisibility(View.GONE);
      toolbar.view.setVisibility(View.VISIBLE);
      changed = false;
    } else {
      changed = true;
    }

    WordItem item = this.translationView.getCurrentItem();
    if (!canadd || item != null) {
      if (item != null) {
        // hideblock
        toolbar.hideBlockButton.setVisibility((this.hideblockState == null || noaction) ? View.GONE : View.VISIBLE);
        if (toolbar.hideBlockButton.getVisibility() == View.VISIBLE) {
          toolbar.updateHideBlockIcon(this.hideblockState.booleanValue());
          toolbar.hideBlockButton.setId((this.hideblockState.booleanValue()) ? R.id.hideblock_expand : R.id.hideblock_collapse);
          toolbar.hideBlockButton.setClickable(true);
        }

        // morpho
          toolbar.morphoButton.setClickable(true);
          // Mirrors the landscape morpho menu rule in onPrepareOptionsMenu, so the two must change
          // together. It is hidden for exact items, phrases and restricted dictionaries, and when
          // there is neither an article link nor a translatable item.
          toolbar.morphoButton.setVisibility(noaction ||
                  !ProductSettingKey.isMorphologyVisible(LaunchApplication.getProduct())
                  || item.isExact()
                  || appState.isRestricted(appState.resolveItem(item).getDictionaryId())
                  || item.isPhrase()
                  || (articleLink == null && !PublisherProfile.getInstance().isTranslatable(item, appState))
                  ? View.GONE : View.VISIBLE);

        // voice
          toolbar.voiceButton.setClickable(true);
          // Shown when there is a sound link, or the item is active with a rank other than -1. It
          // is never shown for exact items, phrases, restricted dictionaries or trial-only
          // publishers.
          toolbar.voiceButton.setVisibility(
                  !noaction && (soundLink != null || item.getRank() != -1 && item.isActive())
                  && !item.isExact()
                  && !appState.isRestricted(appState.resolveItem(item).getDictionaryId())
                  && !PublisherProfile.getInstance().isTrialOnly().booleanValue()
                  && !item.isPhrase()
                  ? View.VISIBLE : View.GONE);

        // favorites
        WordItem dbItem = noaction ? null
                : (appState.toStoredItem(appState.resolveItem(item)));
        toolbar.favoritesButton.setVisibility(noaction
                || favorites == null
                || item.isPhrase()
                || item.isExact()
                ? View.GONE : View.VISIBLE);
        if (toolbar.favoritesButton.getVisibility() == View.VISIBLE) {
          // Not stored gives the add icon with the favorites_add id; stored gives the delete
          // variant.
          boolean no_favorites = !favorites.containsItem(dbItem);
          toolbar.updateFavoriteIcon(no_favorites);
          toolbar.favoritesButton
                  .setId((no_favorites) ? R.id.favorites_add
                          : R.id.favorites_del);
          toolbar.favoritesButton.setClickable(true);
        }

        // flashcard
        boolean showAddCard = !noaction
                && DictionaryKind.getInstance().hasFlashcards()
                && !item.isPhrase();
        CardMode cardMode = PublisherProfile.getInstance().flashcardModeFor(translationView.getNavigationListener().getDictionaryId());
        // Exact items can get cards only in MANY_CARDS_FOR_ARTICLE mode.
        if (cardMode != CardMode.MANY_CARDS_FOR_ARTICLE && item.isExact()) {
          showAddCard = false;
        }
        if (showAddCard && host != null) {
          showAddCard = true;
        }
        toolbar.addFlashcardButton.setVisibility(showAddCard ? View.VISIBLE : View.GONE);
        if (showAddCard) {
          // In MANY_CARDS_FOR_ARTICLE mode the add state always shows, since each add builds a new
          // card. In other modes it shows unless an active box already exists for the stored item.
          boolean no_cards = cardMode == CardMode.MANY_CARDS_FOR_ARTICLE
                  || !appState.getFlashcards().hasBox(dbItem, cardMode)
                  || !appState.getFlashcards().findBox(dbItem, cardMode).isActive();
          toolbar.updateFlashcardIcon(no_cards);
          toolbar.addFlashcardButton.setId((no_cards) ? R.id.flashcards_add
                  : R.id.flashcards_del);
          toolbar.addFlashcardButton.setClickable(true);
        }
        toolbar.view.setVisibility(View.VISIBLE);
      } else {
        changed = false;
      }
      result = changed;
    }
    return result;
  }
  
  private boolean hasFlag(String flag) {
    // Null-safe: false when there are no arguments, no "flags" bundle or no such key.
    return arguments != null && arguments.containsKey("flags") && arguments.getBundle("flags").containsKey(flag);
  }

  final void setInProgress(boolean inProgress) {
    // Returns at once when the state is unchanged. Each transition closes the popup, updates the
    // search, navigation and toolbar clickability, refreshes the menu and shows or hides the
    // loading overlay. Entering progress also hides both search bars.
    if (inProgress != this.inProgress) {
      this.inProgress = inProgress;
      if (this.inProgress) {
        if (this.searchHolder != null) {
          searchHolder.searchBar.setSearchVisible(false);
        }
        if (this.tabletToolbar != null) {
          tabletToolbar.searchBar.setSearchVisible(false);
        }
      }
      if (popupView.getVisibility() == View.VISIBLE) {
        showPopup(null, null);
      }
      if (searchHolder != null) {
        searchHolder.searchBar.setControlsClickable(this.inProgress);
        NavigationBar navBar = searchHolder.navigationBar;
        navBar.backButton.setClickable(!this.inProgress);
        navBar.forwardButton.setClickable(!this.inProgress);
      }
      if (tabletToolbar != null) {
        tabletToolbar.setButtonsClickable(this.inProgress);
      }
      if (this.directionToolbar != null) {
        directionToolbar.setButtonsClickable(this.inProgress);
      }
      this.activity.supportInvalidateOptionsMenu();
      loadingView.setVisibility(!this.inProgress ? View.GONE : View.VISIBLE);
      // The progress spinner is only hidden here, on leaving the loading state; this method never
      // shows it.
      if (!this.inProgress) {
        loadingView.findViewById(R.id.progress).setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Flips the hide-block state of the article as the menu does; false when it has no hideable
   * blocks.
   */
  final boolean toggleHideblock() {
    if (this.hideblockState == null) {
      return false;
    }
    // What gets stored is the value CoreSettings.toggleHideBlocks returns for the inverted state,
    // not the request itself.
    this.setHideblockExpanded(CoreSettings.toggleHideBlocks(!this.hideblockState.booleanValue()));
    this.activity.supportInvalidateOptionsMenu();
    return true;
  }

  private void setHideblockExpanded(boolean expanded) {
    // true calls hideBlocks and false calls showBlocks, in line with hideblockState's meaning of
    // collapsed.
    hideblockState = expanded;
    if (expanded) {
      translationView.hideBlocks();
    } else {
      translationView.showBlocks();
    } 
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // && binds tighter than ||, so any TranslationActivity counts, but a ShareActivity only off
    // tablets.
    this.handheld = activity instanceof TranslationActivity || activity instanceof ShareActivity && !DeviceUtils.isTablet();
    this.activity = (ActionBarActivity) activity;
    this.diskAccessHandler = new Handler();
    this.appState = LaunchApplication.getInstance().getAppState(activity);
    this.visibleMenuItems = new LinkedList<>();
    this.appIndexer = new AppIndexer(activity);
    // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this fragment.
    this.setHasOptionsMenu(true);
  }
  
  final void clearFocus() {
	if (this.searchHolder != null) {
	  AppHelper.hideKeyboard(this.searchHolder.searchBar.input);
	}
	if (this.tabletToolbar != null) {
	  AppHelper.hideKeyboard(this.tabletToolbar.searchBar.input);
	}
  }

  boolean isInTranslationActivity() {
    return this.activity instanceof TranslationActivity;
  }

  /**
   * Locks searching: the navigation bar is hidden, search is hidden and disabled on whichever bar
   * exists, and the keyboard is dismissed.
   */
  final void hideBars() {
    if (this.searchHolder != null) {
      this.searchHolder.navigationBar.view.setVisibility(View.GONE);
    }
    if (this.searchHolder != null) {
      this.searchHolder.searchBar.setSearchVisible(false);
      this.searchHolder.searchBar.setSearchDisabled(true);
    }
    if (this.tabletToolbar != null) {
      this.tabletToolbar.searchBar.setSearchVisible(false);
      this.tabletToolbar.searchBar.setSearchDisabled(true);
    }
    clearFocus();
  }
  
  public final void release() {
    // Acts only once per opened article, and only after initialize has created the view.
    if (this.translationView != null && !released) {
      released = true;
      this.translationView.reset();
      // setInProgress acts only on a change, so forcing true first makes it run its full idle
      // transition. That hides the overlay and refreshes controls and menu even if nothing was
      // loading.
      inProgress = true;
      this.setInProgress(false);
    } 
  }
  
  final boolean isNoMatchShown() {
    return (noMatchView.getVisibility() == View.VISIBLE);
  }
  
  final boolean toggleSearch() {
    // Ignored while loading. It returns true either way, so callers treat the event as handled.
    if (!inProgress) {
      if (popupView.getVisibility() == View.VISIBLE) {
        showPopup(null, null);
      }
      if (searchHolder != null) {
        searchHolder.searchBar.setSearchVisible(!searchHolder.searchBar.isVisible());
      }
      if (tabletToolbar != null) {
        tabletToolbar.searchBar.setSearchVisible(!tabletToolbar.searchBar.isVisible());
      }
    }
    return true;
  }
  
  void showPopup(String string, String html) {
    // string is the title and html the body; a null html closes the popup. Closing a popup that is
    // already GONE does nothing.
    if (html != null || popupView.getVisibility() != View.GONE) {
    	android.webkit.WebView v = (android.webkit.WebView)popupView.findViewById(R.id.web);
    	// Loads a blank page first so the old content is cleared whether the popup is opening or
    	// closing.
    	v.loadDataWithBaseURL("shdd:/clear", "", "text/html", null, null);
	    if (html != null) {
	      // Keeps the focused view in the tag so closing can hand the focus back.
	      popupView.setTag(this.activity.getCurrentFocus());
	      TextView title = (TextView)popupView.findViewById(R.id.title);
	      // The title is shown only when purchases are enabled.
	      if (PublisherProfile.getInstance().isPurchaseEnabled()) {
	        title.setVisibility(View.VISIBLE);
	        title.setText(string);
	      } else {
	        title.setVisibility(View.GONE);
	      } 
	      v.loadDataWithBaseURL("shdd:/translation", html, "text/html", null, null);
	      if (this.searchHolder != null) {
	        this.searchHolder.searchBar.setSearchVisible(false);
	      }
	      if (this.tabletToolbar != null) {
	        this.tabletToolbar.searchBar.setSearchVisible(false);
	      }
	    } 
	    else if (popupView.getTag() instanceof View) {
	      // give the focus back to the view that had it before the popup
	      ((View)popupView.getTag()).requestFocus();
	      popupView.setTag(null);
	    } 
	    popupView.setVisibility(html != null ? View.VISIBLE : View.GONE);
    }
  }
  
  static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
   // The bitwise | evaluates both sides, so both managers always see the result. For example,
   // account sync returning true still lets the purchase manager run, and the method returns true.
   return AccountSyncManager.getInstance().handleResult(requestCode, resultCode, data) | PurchaseManager.getInstance().onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
	View view = layoutInflater.inflate(R.layout.translation_view, null);
    this.webView = ((WebView)view.findViewById(R.id.web));
    this.noMatchView = ((TextView)view.findViewById(R.id.nomatch));
    this.popupView = view.findViewById(R.id.popup);
    // Tweaks are applied to the article web view only when they are both supported and enabled.
    if (WebViewTweaks.isSupported() && WebViewTweaks.isEnabled(this.getActivity())) {
      WebViewTweaks.apply(this.getActivity(), this.webView);
    }
    return view;
  }
  
  public final WordItem getCurrentItem() {
	// This is the item requested in the arguments. It can differ from
	// translationView.getCurrentItem() after navigating inside the article.
	return arguments != null && arguments.containsKey("item") ? (WordItem)arguments.get("item") : null;
  }
  
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    if (this.handheld) {
      inflater.inflate(R.menu.translation, menu);
      // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM. Every item is promoted to the action bar when the
      // host enables search.
      if (this.host != null && this.host.isSearchEnabled()) {
        for (int i = 0; i < menu.size(); ++i) {
          MenuItemCompat.setShowAsAction(menu.getItem(i), 1);
        }
      }
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Re-shows hidden search bars, then invalidates the menu so onPrepareOptionsMenu picks the
    // landscape menu or the bottom toolbar for the new orientation.
    if (this.searchHolder != null) 
      this.searchHolder.searchBar.showIfHidden();
    if (this.tabletToolbar != null)
      this.tabletToolbar.searchBar.showIfHidden();
    super.onConfigurationChanged(newConfig);
    if (this.activity != null) 
      this.activity.supportInvalidateOptionsMenu();
  }
  
  @Override
  public void onDestroy() {
    // Undoes what initialize registered. The null checks cover a destroy that comes before the
    // first onResume ran initialize.
    if (this.favorites != null) {
      this.favorites.close();
    }
    if (this.favoritesObserver != null) {
      this.activity.getContentResolver().unregisterContentObserver(this.favoritesObserver);
    }
    // AppState's view and link handler are cleared only while they still point at this fragment,
    // so another fragment's registration is kept.
    if (this.appState != null && this.appState.getTranslationView() == this.translationView) {
      this.appState.setTranslationView(null);
    }
    if (this.appearanceObserver != null) {
      SettingsAppearanceActivity.unregisterArticleFontObserver(this.appearanceObserver);
    }
    if (this.hideBlocksObserver != null) {
      HiddenBlocksStore.unregisterObserver(this.hideBlocksObserver);
    }
    DownloadManager.getInstance().removeListener(this);
    if (this.appState != null && this.appState.getLinkHandler() == this) {
      this.appState.setLinkHandler(null);
    }
    super.onDestroy();
  }
  
  @Override
  public void onDownloadChanged(DownloadInfo info, DownloadListener.Type type) {
    // Only a finished SOUND1 or SOUND2 download counts. When consume() returns true the sounds are
    // reloaded; then, if an article is open and idle, the arguments are applied again so it
    // renders anew.
    if (type == DownloadListener.Type.STATE && info.status == Status.SUCCESSFULL
            && (info.request.meta.get("type") == ProductType.SOUND1 || info.request.meta.get("type") == ProductType.SOUND2)) {
      if (info.consume()) {
        this.appState.reloadSounds();
      }
      if (!this.released && !this.inProgress && this.translationView.getCurrentItem() != null) {
        this.appState.getDictionary(this.translationView.getCurrentItem());
        this.applyArguments(this.arguments);
      }
    }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem menu) {
    Class<?> morphoClass = null;
    // Any menu action first closes an open popup.
    if (this.popupView.getVisibility() == View.VISIBLE) {
      this.showPopup(null, null);
    }
    switch (menu.getItemId()) {
      case android.R.id.home:
        // Home only closes the handheld search. Returning false otherwise leaves home to the
        // activity.
        if (this.searchHolder != null && this.searchHolder.searchBar.isVisible()) {
          this.searchHolder.searchBar.setSearchVisible(false);
          return true;
        }
        return false;
      case R.id.back:
        // Back and forward break out of the switch, so they return super's result after
        // navigating.
        this.translationView.goBack();
        break;
      case R.id.forward:
        this.translationView.goForward();
        break;
      case R.id.morpho: {
        ActionBarActivity activity = this.activity;
        // The host may name the morphology activity; TranslationMorphoActivity is the fallback.
        if (this.host != null) {
          morphoClass = this.host.getMorphoClass();
        }
        if (morphoClass == null) {
          morphoClass = TranslationMorphoActivity.class;
        }
        Intent intent = new Intent(this.activity, morphoClass);
        intent.putExtra("w", this.activity.getActivityMode());
        // With an article link, the screen opens in ARTICLE mode on a new WordItem built from the
        // current text plus the link's list id and index. Without one, it opens in MORPHO mode on
        // the current item.
        if (this.articleLink != null) {
          intent.putExtra("as", DisplayMode.ARTICLE);
          intent.putExtra("item", new WordItem().setText(this.translationView.getCurrentItem().getText())
                  .setListId(((Integer)this.articleLink.first).intValue())
                  .setIndex(((Integer)this.articleLink.second).intValue()));
        } 
        else {
          intent.putExtra("as", DisplayMode.MORPHO);
          intent.putExtra("item", this.translationView.getCurrentItem());
        } 
        if (this.host != null) {
          // The host may adjust the intent before it is started. The flashcard branch below does
          // the same.
          this.host.onIntentResult(intent);
        }
        activity.startActivity(intent);
        if (this.searchHolder != null) {
          this.searchHolder.searchBar.setSearchVisible(false);
        }
        if (this.tabletToolbar != null) {
          this.tabletToolbar.searchBar.setSearchVisible(false);
        }
        return true;
      }
      case R.id.voice:
        // A sound link plays that sound directly. Otherwise the word's own sound is played by
        // sound-dictionary id, rank and headword flag.
        if (this.soundLink != null) {
          this.appState.playSound(((Integer)this.soundLink.first).intValue(), ((Integer)this.soundLink.second).intValue());
        } 
        else {
          WordItem current = this.translationView.getCurrentItem();
          int dictionaryId = this.appState.getSoundDictionaryId(current);
          int rank = current.getRank();
          boolean headword = current.isHeadword();
          current.getText();
          this.appState.playWordSound(dictionaryId, rank, headword);
        } 
        return true;
      case R.id.hideblock_expand:
        // Expand passes false and collapse passes true to toggleHideBlocks. Search is closed and
        // the menu refreshed so the button and menu icons flip.
        this.setHideblockExpanded(CoreSettings.toggleHideBlocks(false));
        if (this.searchHolder != null) {
          this.searchHolder.searchBar.setSearchVisible(false);
        }
        if (this.tabletToolbar != null) {
          this.tabletToolbar.searchBar.setSearchVisible(false);
        }
        this.activity.supportInvalidateOptionsMenu();
        return true;
      case R.id.hideblock_collapse:
        this.setHideblockExpanded(CoreSettings.toggleHideBlocks(true));
        if (this.searchHolder != null) {
          this.searchHolder.searchBar.setSearchVisible(false);
        }
        if (this.tabletToolbar != null) {
          this.tabletToolbar.searchBar.setSearchVisible(false);
        }
        this.activity.supportInvalidateOptionsMenu();
        return true;
      case R.id.favorites_add:
        // Favorites are keyed on the stored form of the resolved item, the same conversion
        // updateToolbarViews uses, so containsItem later matches.
        this.favorites.insertItem(this.appState.toStoredItem(this.appState.resolveItem(this.translationView.getCurrentItem())));
        this.activity.supportInvalidateOptionsMenu();
        appIndexer.indexItem(ActionType.FAVOURITES, ProductType.DICT.prcId(LaunchApplication.getProduct()), this.translationView.getCurrentItem());
        return true;
      case R.id.favorites_del:
        this.favorites.removeItem(this.appState.toStoredItem(this.appState.resolveItem(this.translationView.getCurrentItem())));
        this.activity.supportInvalidateOptionsMenu();
        return true;
      case R.id.flashcards_add: {
        WordItem dbItem = appState.toStoredItem(appState.resolveItem(translationView.getCurrentItem()));
        appIndexer.indexItem(ActionType.FAVOURITES, ProductType.DICT.prcId(LaunchApplication.getProduct()), dbItem);
        CardMode mode = PublisherProfile.getInstance().flashcardModeFor(translationView.getNavigationListener().getDictionaryId());
        // In ONE_CARD_FOR_ARTICLE mode an existing box is reactivated, or a new one is created,
        // and the flashcards are saved.
        if (mode == CardMode.ONE_CARD_FOR_ARTICLE) {
          FlashCard fc = appState.getFlashcards().findBox(dbItem, mode);
          if (fc == null) {
            FlashCard created = FlashCard.create(dbItem);
            appState.getFlashcards().addBox(created);
          } else {
            fc.setActive(true);
          }
          appState.getFlashcards().save();
        } else {
          // Other modes build a new card for the current dictionary and merge it into any existing
          // box. The result becomes cardBox for the adding screen.
          FlashCard fc = FlashCard.create(dbItem, translationView.getNavigationListener().getDictionaryId());
          FlashCard second = appState.getFlashcards().findBox(dbItem, mode);
          if (second != null) {
            second.merge(fc);
            appState.getFlashcards().cardBox = second;
          } else {
            appState.getFlashcards().cardBox = fc;
          }
          // That screen is a popup anchored to the tablet toolbar's flashcard button, or else an
          // activity: the host's flashcard class or FCAddingCardsActivity.
          if (DeviceUtils.isTablet() && tabletToolbar != null) {
            AppHelper.hideKeyboard(getView());
            new FCAddingCardsController(this).show(tabletToolbar.addFlashcardButton);
          } else {
            Intent intent = new Intent(activity, (host != null) ? host.getFlashcardClass()
                                                      : FCAddingCardsActivity.class)
                    .putExtra("w", activity.getActivityMode());
            if (host != null) {
              host.onIntentResult(intent);
            }
            activity.startActivity(intent);
          }
        }
        this.activity.supportInvalidateOptionsMenu();
        return true;
      }
      case R.id.flashcards_del: {
          CardMode mode = PublisherProfile.getInstance().flashcardModeFor(translationView.getNavigationListener().getDictionaryId());
          // Only ONE_CARD_FOR_ARTICLE mode changes anything: the box is deactivated rather than
          // removed, so a later add reactivates it. Other modes just report the event handled.
          if (mode == CardMode.ONE_CARD_FOR_ARTICLE) {
            appState.getFlashcards().findBox(appState.toStoredItem(appState.resolveItem(translationView.getCurrentItem())), mode).setActive(false);
            appState.getFlashcards().save();
            this.activity.supportInvalidateOptionsMenu();
          }
          return true;
      }
      default:
        break;
    } 
    return super.onOptionsItemSelected(menu);
  }
  
  @Override
  public void onPause() {
    super.onPause();
    clearFocus();
  }
  
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // Skipped while the view is missing, the activity is finishing, the menu is empty or AppState
    // is not ready.
    if (this.translationView != null && !this.activity.isFinishing() && menu.size() != 0 && this.appState.isReady()) {
      // While loading, the menu is cut back to the last idle snapshot with every item disabled.
      if (this.inProgress) {
        for (int idx = 0, N = menu.size(); idx < N; ++idx) {
          MenuItem item = menu.getItem(idx);
          item.setVisible(this.visibleMenuItems.contains(item.getItemId()));
          item.setEnabled(false);
        }
        if (this.tabletToolbar != null) {
          this.tabletToolbar.setButtonsClickable(true);
        }
        if (this.directionToolbar != null) {
          this.directionToolbar.setButtonsClickable(true);
        }
      } else {
        if (this.handheld) {
          boolean noaction = hasFlag("flag_no_actions");
          WordItem item = this.translationView.getCurrentItem();
          // Goes on when an item is current, or when the host forbids flashcard adding.
          if ((this.host != null ? !this.host.canAddFlashcard() : false) || item != null) {
            // In portrait, updateToolbarViews fills the bottom toolbar using the same rules
            // instead.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
              // in landscape the actions go to the menu instead of the bottom toolbar
              this.directionToolbar.view.setVisibility(View.GONE);

              if (item != null) {
                // Expand shows when hideblockState is true (collapsed) and collapse when it is
                // false. A null state hides both.
                menu.findItem(R.id.hideblock_expand)
                        .setEnabled(true)
                        .setVisible(!noaction &&
                                (hideblockState != null && (boolean) hideblockState));

                menu.findItem(R.id.hideblock_collapse)
                        .setEnabled(true)
                        .setVisible(!noaction &&
                                (hideblockState != null && !(boolean) hideblockState));

                menu.findItem(R.id.morpho)
                        .setEnabled(true)
                        .setVisible(
                                !noaction
                                        && ProductSettingKey.isMorphologyVisible(LaunchApplication.getProduct())
                                        && !item.isExact()
                                        && !appState.isRestricted(appState.resolveItem(item).getDictionaryId())
                                        && !item.isPhrase()
                                        && (articleLink != null
                                        || PublisherProfile.getInstance().isTranslatable(item, appState)));

                menu.findItem(R.id.voice)
                        .setEnabled(true)
                        .setVisible(
                                !noaction
                                        && (soundLink != null || item.getRank() != -1
                                        && item.isActive()) && !item.isExact()
                                        && !appState.isRestricted(appState.resolveItem(item).getDictionaryId())
                                        && !PublisherProfile.getInstance().isTrialOnly()
                                        && !item.isPhrase());

                WordItem dbItem = noaction ? null
                        : (appState.toStoredItem(appState.resolveItem(item)));

                // Unless other conditions hide both, exactly one of favorites_add and
                // favorites_del shows, chosen by containsItem.
                menu.findItem(R.id.favorites_add)
                        .setEnabled(true)
                        .setVisible(!noaction
                                && favorites != null
                                && !item.isExact()
                                && !favorites.containsItem(dbItem)
                                && !item.isPhrase());

                menu.findItem(R.id.favorites_del)
                        .setEnabled(true)
                        .setVisible(!noaction
                                && favorites != null
                                && !item.isExact()
                                && favorites.containsItem(dbItem)
                                && !item.isPhrase());

                boolean showAddCard = !noaction
                        && DictionaryKind.getInstance().hasFlashcards()
                        && !item.isPhrase();
                CardMode cardMode = PublisherProfile.getInstance().flashcardModeFor(translationView.getNavigationListener().getDictionaryId());
                if (cardMode != CardMode.MANY_CARDS_FOR_ARTICLE && item.isExact()) {
                  showAddCard = false;
                }

                // noCards is false whenever showAddCard is false, and then both flashcard items
                // are hidden anyway.
                boolean noCards = showAddCard && (cardMode == CardMode.MANY_CARDS_FOR_ARTICLE || !appState.getFlashcards().hasBox(dbItem, cardMode)
                        || !appState.getFlashcards().findBox(dbItem, cardMode).isActive());
                if (showAddCard && host != null) {
                  showAddCard = true;
                }
                menu.findItem(R.id.flashcards_add)
                        .setEnabled(true)
                        .setVisible(showAddCard && noCards);
                menu.findItem(R.id.flashcards_del)
                        .setEnabled(true)
                        .setVisible(showAddCard && (!noCards));
              }

            } else {
              this.updateToolbarViews(this.directionToolbar, noaction);
            }
            // With an item and actions allowed, search is disabled only for phrases. With no item,
            // or under noaction, it follows noaction alone.
            boolean disableSearch = item != null && !noaction ? item.isPhrase() : noaction;
            this.searchHolder.searchBar.setSearchDisabled(disableSearch);
            // The navigation bar gives way to a visible search bar and is hidden under noaction.
            this.searchHolder.navigationBar.view.setVisibility((noaction || this.searchHolder.searchBar.isVisible()) ? View.GONE
                    : View.VISIBLE);
          }
        } else {
          boolean noaction = this.hasFlag("flag_no_actions");
          // Back and forward items are updated only when updateToolbarViews returns true and
          // history exists. The _dis items stand in while a direction is unavailable.
          if (this.updateToolbarViews(this.tabletToolbar, noaction)) {
            if (this.translationView.canGoBack() || this.translationView.canGoForward()) {
              menu.findItem(R.id.back)
                      .setEnabled(true)
                      .setVisible(
                              this.translationView.canGoBack());
              menu.findItem(R.id.back_dis)
                      .setVisible(!this.translationView.canGoBack());
              menu.findItem(R.id.forward)
                      .setEnabled(true)
                      .setVisible(
                              this.translationView.canGoForward());
              menu.findItem(R.id.forward_dis)
                      .setVisible(!this.translationView.canGoForward());
            }
            this.tabletToolbar.searchBar.setSearchDisabled(noaction || this.translationView.getCurrentItem()
                                                                  .isPhrase());
          }
        }
        // Records the visible ids for the next pass that runs while loading.
        this.visibleMenuItems.clear();
        for (int i = 0, N = menu.size(); i < N; ++i) {
          MenuItem item = menu.getItem(i);
          if (item.isVisible()) {
            this.visibleMenuItems.add(Integer.valueOf(item.getItemId()));
          }
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The first resume builds everything. Later resumes mark the update notifier changed and
    // refresh the menu.
    if (!this.initialized) {
      this.initialize();
      this.initialized = true;
    } else {
      LaunchApplication.getInstance().getUpdateNotifier().setChanged(true);
      this.activity.supportInvalidateOptionsMenu();
    } 
    // Makes this fragment's view the one AppState renders into while it is resumed.
    this.appState.setTranslationView(this.translationView);
    if (pendingReload || pendingRestore) {
      pendingReload = false;
      pendingRestore = false;
      applyArguments(arguments);
    } 
    // This fragment handles article links only inside a TranslationActivity.
    if (isInTranslationActivity()) {
      appState.setLinkHandler(this);
    } 
  }
  
  @Override
  public void onStart() {
    super.onStart();
    // The indexer stays connected only between onStart and onStop.
    appIndexer.connect();
  }
  
  @Override
  public void onStop() {
    super.onStop();
    appIndexer.disconnect();
  }
}
