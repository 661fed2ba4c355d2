/*
 * Holds brand-dependent behavior behind one shared object: getInstance reads the brand from the
 * catalog config on first use, picks a subclass for it, or the base class for unlisted brands, and
 * keeps that object in a static field. Most methods return defaults that subclasses override, and
 * a few compose others: isSearchHistoryEnabled follows hasFavoritesAndHistory, and getAboutHtml
 * goes through getTranslateMorphTitle. The instance also caches the dictionary pair list from
 * buildDictionaryPairs, rebuilt when the current locale changes and dropped by clearWordPairCache.
 * Static helpers style language titles, choose the flashcard mode and start sound data downloads.
 */
package com.evrivo.publisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.component.guard.ResponseGuardV5;
import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryKind;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.Language;
import com.evrivo.core.Publisher;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.storage.HistoryTable;
import com.evrivo.core.task.PendingTask;
import com.evrivo.info.MorphologyInfo;
import com.evrivo.wordlist.DictionaryMeta;
import com.evrivo.listing.ItemSource;
import com.evrivo.search.SearchMode;
import com.evrivo.search.actions.PenReaderManager;
import com.evrivo.translation.TranslationHelper;
import com.evrivo.translation.TranslationHtml;
import com.evrivo.translation.NodeTypes.BlockState;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.MissingFormatArgumentException;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.CatalogFilterType;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DrawerItem;
import ru.dorvavik.container.ProductType;
import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.model.CardMode;

/**
 * Publisher specific settings; subclasses override the defaults per brand.
 */
public class PublisherProfile {

    /**
     * The single shared profile, created lazily by getInstance; while it is null,
     * clearWordPairCache does nothing.
     */
    private static PublisherProfile instance;
    /**
     * Set from the catalog config only inside the null check of getInstance, so it is not
     * reassigned once the instance exists.
     */
    private static Publisher currentBrand;

    // word item pair cache
    private Pair wordPairCache;

    /**
     * Drops the cached dictionary pairs so the next buildDictionaryPairs call rebuilds them. It
     * never creates the profile, so calling it before getInstance has no effect.
     */
    public static void clearWordPairCache() {
      if (instance != null) {
        instance.wordPairCache = null;
      }
    }

    /**
     * Resolves the brand-specific subclass on the first call and returns that same object on every
     * later call. Several brands share one subclass through the fall-through cases.
     */
    public static PublisherProfile getInstance() {
        if (instance == null) {
            LaunchApplication.getInstance();
            // The brand name string from the catalog config decides the subclass;
            // Publisher.fromName maps it to the enum the switch works on.
            String brand = CatalogConfig.getInstance().getBrand();
            currentBrand = Publisher.fromName(brand);
            switch(currentBrand)
            {
                case DUDEN: {
                  instance = new ShiftedDateProfile();
                }
                    break;
                case WAHRIG:{
                  instance = new NoHintSettings();
                }
                  break;
                case LANGENSCHEIDT:
                  // fall through
                case BERLITZ:
                  // fall through
                case MONDADORI: {
                  instance = new GermanMorphTitleProfile();
                }
                  break;
                case PONS:{
                  instance = new SchoolEditionSettings();
                }
                  break;
                case CAMBRIDGE: {
                  instance = new ColoredSoundProfile();
                }  
                  break;
                case REDHOUSE:{
                  instance = new SpecialLookupSettings();
                }
                  break;
                case DROFA: {
                  instance = new CustomServerProfile();
                }
                  break;
                case KUZNETSOV:
                  instance = new ShareAppProvider();
                  break;
                case MYJMK:
                  instance = new OrangeColorProfile();
                  break;
                // Any other brand value gets the unmodified base defaults.
                default:
                  instance = new PublisherProfile(); 
            }
        }
        return instance;
    }

    /**
     * By default disabled
     */
    public boolean isSpecialSearchEnabled() {
        return false;
    }

    /**
     * By default enabled.
     */
    public boolean isSearchEnabled() {
        return true;
    }

    public String getTextAlignment() {
      return "center";
    }

    /** By default false */
    public boolean isRegistrationRequired() {
      return false;
    }
    
    /** By default empty */
    public String[] getExtraDictionaryCodes() {
      // A zero-length array rather than null, so callers can loop over it without a null check.
      return new String[0];
    }

    /** By default empty */
    public String[] getHiddenMenuItems() {
      return new String[0];
    }

    /** By default enabled */
    public boolean showsInfoItem() {
      return true;
    }
    
    /** By default true */
    public boolean isVisibleInDrawer() {
      return true;
    }

    /** By default AS_CHILD_ACTIVITY */
    public ActivityLaunchMode getActivityLaunchMode() {
      return ActivityLaunchMode.AS_CHILD_ACTIVITY;
    }
    
    /** By default 'My dictionaries' */
    public String getMyDictionariesTitle() {
      return AppHelper.getStringById(R.string.drawer_my_dictionaries);
    }
    
    /** By default 'Find dictionary' */
    public String getFindDictionaryTitle() {
      return AppHelper.getStringById(R.string.drawer_find_dictionary);
    }
    
    /** By default enabled */
    public boolean isPurchaseEnabled() {
      return true;
    }
    
    /** By default enabled */
    public boolean isSerialEntryEnabled() {
      return true;
    }
    
    /** By default R.string.enter_serial */
    public int getSerialDialogTitleRes() {
      return R.string.enter_serial;
    }
    
    /** By default null */
    public String getOptionalNote() {
      return null;
    }
    
    /** By default R.layout.register_dialog */
    public int getRegisterLayoutRes() {
      return R.layout.register_dialog;
    }
    
    /** By default R.string.ok */
    public int getOkButtonRes() {
      return R.string.ok;
    }
    
    /** By default true when a current product exists and the application is activated */
    public boolean isLicensed() {
      // The && short-circuits, so isActivated is not consulted when there is no current product.
      return LaunchApplication.getCurrentProduct() != null && LaunchApplication.getInstance().isActivated();
    }
    
    /** default true */
    public boolean isSoundEnabled() {
      return true;
    }
    
    /** By default, false */
    public boolean isOfflineOnly(Context context) {
      return false;
    }
    
    /** By default returns "https://backend.example/application/" */
    public String getBackendUrl() {
      return "https://backend.example/application/";
    }
    
    /** By default returns "psg.shdd" */
    public String getAppKey() {
      return "psg.shdd";
    }
    
    /** By default returns {@link CatalogConfig#getSupportUrl()} */
    public String getProductCode() {
      return CatalogConfig.getInstance().getSupportUrl();
    }
    
    /** By default returns "serial" */
    public String getSerialParamName() {
      return "serial";
    }
    
    /** By default true */
    public boolean isSerialRequired() {
      return true;
    }

    /** By default returns false */
    public boolean isPromoted() {
      return false;
    }
    
    /** By default returns false */
    public boolean isPremium(Dictionary dictionary) {
      return false;
    }

    /** By default returns null */
    public String getSecondaryName(String productCode) {
      return null;
    }
    
    /** By default returns true */
    public boolean isBuyable() {
      return true;
    }

    /** By default returns null */
    public String getSpecialSoundPath(String locale) {
      return null;
    }

    public String formatLabel(String productName) {
      return productName;
    }

    /** By default returns false */
    public boolean hasCustomLogo() {
      return false;
    }
    
    /** By default returns {@link R.layout.mflashcard_settings_item} */
    public int getSettingsItemLayoutRes() {
      return R.layout.mflashcard_settings_item;
    }

    /** By default returns {@link R.string.flashcard_settings_info_html} */
    public int getFlashcardInfoRes() {
      return R.string.flashcard_settings_info_html;
    }

    /** By default false */
    public boolean isAutoRenewable() {
      return false;
    }
    
    /** By default returns singletonList( "~" ) */
    public List<String> getIgnoredPrefixes() {
      // Collections.singletonList is immutable; a caller that needs more prefixes must copy it
      // first.
      return Collections.singletonList("~");
    }

    /** By default {@linkplain AppHelper#getResourceId(Context, Resources, String) tag_new} */
    public int getNewTagId(Context context, Resources res) {
      return AppHelper.getResourceId(context, res, "tag_new");
    }

    /** By default R.string.shdd_morphoforms */
    public int getMorphoformsTitleRes() {
      return R.string.shdd_morphoforms;
    }

    /** By default trials may be offered. */
    public boolean isTrialAvailable() {
      return true;
    }

    /** By default flashcards show the extra labels. */
    public boolean isExtraFlashcardLabelsSupported() {
      return true;
    }

    /** By default history is cleared after the user confirms. */
    public void showClearHistoryDialog(final Context context, HistoryTable db) {
      // The negative button has no listener, so it only dismisses the dialog; the positive
      // listener receives this profile and the history table.
      new AlertDialog.Builder(context)
          .setMessage(R.string.clear_history)
          .setNegativeButton(R.string.no, null)
          .setPositiveButton(R.string.yes, new ClearHistoryClickListener(this, db))
          .create()
          .show();
    }

    /** By default R.string.download_dictionary */
    public int getDownloadLabelRes(Context context, boolean isFree, DictionaryProduct prod) {
      // Free products get the download label and paid ones the downloaded-dictionary label; the
      // context and product are not consulted here.
      return isFree ? R.string.download_dictionary : R.string.downloaded_dictionary;
    }

    /** Uses the native scroll index for sorted lists, otherwise a word lookup */
    public int findScrollIndex(JNIEngine jniEngine, String orth) {
      int scrollIndex;
      // Sorted lists ask the native engine for a scroll position within the current list; other
      // lists fall back to the engine's word index lookup with its flag set to false. Either way
      // the engine's int for orth is returned unchanged.
      if (jniEngine.isSortedList(jniEngine.getCurrentList())) {
        int currentList = jniEngine.getCurrentList();
        scrollIndex = jniEngine.nativeEngine.getScrollIndex(jniEngine.nativeEngine.getId(), currentList, orth);
      } else {
        scrollIndex = jniEngine.getWordIndex(orth, false);
      }
      return scrollIndex;
    }
    
    /** By default {@link R.string.launch_app } */
    public int getLaunchAppRes(DictionaryProduct product) {
      return R.string.launch_app;
    }
    
    /** By default a SENDTO intent for the supplied uri */
    public Intent buildSendToIntent(Context context, String uri) {
      // The uri is parsed as given and no scheme is added, so a value such as a mailto: string
      // must arrive complete.
      return new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
    }

    public View createPurchaseDialogView(
        ActionBarActivity activity,
        String okText,
        DictionaryProduct... products
    ) {
      // Inflated with a null parent; the caller must place the view itself, for example in a
      // dialog.
      View dialogView = activity.getLayoutInflater().inflate( R.layout.mpurchase_dialog, null );
      // A null or empty okText hides the message view instead of leaving a blank line; the
      // products argument does not change the layout.
      if(TextUtils.isEmpty( okText )) {
        dialogView.findViewById( R.id.message ).setVisibility( View.GONE );
      } else {
        ((TextView) dialogView.findViewById( R.id.message )).setText( okText );
      }
      return dialogView;
    }

    /** By default returns {@link DrawerItem#title} or null for "All" category */
    public CharSequence getSubtitle(CatalogFilterType ctx, DrawerItem cat) {
      // The All filter shows no subtitle; every other filter shows the drawer category's title.
      return ctx == CatalogFilterType.ALL ? null : cat.title;
    }

    /** By default every brand keeps the favorites and the search history. */
    public boolean hasFavoritesAndHistory() {
      return true;
    }

    public boolean isSearchHistoryEnabled() {
      // Tied to hasFavoritesAndHistory, so a subclass that turns favorites and history off also
      // turns search history off unless it overrides this method too.
      return hasFavoritesAndHistory();
    }

    /** By default returns generic string */
    public String getBuyInfoText(Activity activity) {
      // Part one is formatted with the localized in-app-buy phrase, then a space and part two
      // follow; getDemoMessage builds the same text.
      return activity.getString(
          R.string.demo_entry_buy_info_part1,
          activity.getString( R.string.in_app_buy )
      ) + " " + activity.getString( R.string.demo_entry_buy_info_part2 );
    }
    
    /** By default returns generic string */
    public String getSoftwareInfoText(Context context) {
      return context.getString( R.string.drawer_software_info );
    }

    /** By default returns PublisherProfile.styleTitle */
    public String getTranslateMorphTitle(Context context, ItemSource itemSource) {
      // The morph title resource receives the styled language title as its format argument; a
      // subclass that overrides this also changes getAboutHtml.
      return context.getString( R.string.shdd_translate_morph_title, styleTitle( context, itemSource ) );
    }

    /** By default returns specific toast */
    public String getSerialAcceptedMessage(Context context, String expires, List<String> accountMessages) {
      // A null or empty expiry selects the permanent message, otherwise the expiry text goes into
      // the temporary one; accountMessages is not used by this default.
      return TextUtils.isEmpty( expires )
          ? context.getString( R.string.enter_serial_accepted_permanently )
          : context.getString( R.string.enter_serial_accepted_temporary, expires );
    }

    /** By default returns default string */
    public String getStateText(Context context, CatalogFilterType stateFilter) {
      // The string is looked up by name at runtime, e.g. a filter value x resolves "state_x" in
      // this package. getIdentifier returns 0 for an unknown name and getString(0) then throws
      // Resources.NotFoundException, so every filter value needs a matching string.
      return context.getString( context.getResources().getIdentifier( "state_" + stateFilter.value, "string", context.getPackageName() ) );
    }

    /** By default returns default string */
    public String getFindOnPageLabel(Context context, boolean alt) {
      return context.getString( R.string.find_on_page );
    }    

    /** By default returns default string */
    public String getRestorePurchaseTitle(Resources res) {
      return res.getString( R.string.restore_purchase_standalone_title );

    }

    /** By default returns default string */
    public String getAboutHtml(ItemSource aboutItem) {
      return getTranslateMorphTitle( LaunchApplication.getInstance(), aboutItem ) + "<br/>\u00a9 Example Corp, 2015";
    }

    /** By default returns the first string containing the product code, else the first one */
    public String pickMatchingString(String[] contents, DictionaryProduct product) {
      // A single-entry array returns that entry. Otherwise the first entry containing the product
      // code wins, e.g. {"a-100", "b-200"} with code "200" gives "b-200", and with no match the
      // first entry is returned. An empty array throws ArrayIndexOutOfBoundsException.
      if(contents.length != 1) {
        for(String c : contents) {
          if(c.contains(product.code)) {
            return c;
          }
        }

        return contents[0];
      } else {
        return contents[0];
      }
    }

    /** 
     * By default "file:///android_asset/sound/sound.png"
     */
    public String getSoundIconUrl(String locale) {
      return "file:///android_asset/sound/sound.png";
    }

    /** Returns pairs {flag, {dictionary id, name}}, cached per current language */
    public final LinkedList buildDictionaryPairs(AppState state) {
        // The cache key is the locale object current when the list was built; the list is rebuilt
        // when the cache is empty or AppUtils.getCurrentLocale() returns a different object,
        // compared by reference.
        if ((wordPairCache == null) ||
            (wordPairCache.first != AppUtils.getCurrentLocale())) {
          wordPairCache = new Pair(AppUtils.getCurrentLocale(),
                                   new LinkedList<Pair>());
          // Every dictionary index known to the dictionary manager adds one entry, in the order
          // the manager returns them.
          final List<Integer> dids = (List<Integer>)state.getDictionaryManager().getDictionaryIndices();
          for (int id : dids) {
            Dictionary dictionary = state.getDictionary(id);
            // A dictionary with exactly one word list, and that list unsorted, counts as a prefix
            // dictionary and gets flag false with the list's own name; anything else gets flag
            // true with the alphabet name for the cached locale. E.g. one unsorted list named
            // "Idioms" yields (false, (id, "Idioms")), while two lists yield (true, (id, alphabet
            // name)).
            boolean isPrefix = dictionary.getWordListCount() == 1 &&
                               dictionary.isListSorted(0) == false;
            ((LinkedList)wordPairCache.second).add(new Pair(
                !isPrefix, 
                new Pair(
                    id, 
                    isPrefix ? dictionary.getListName(0) : 
                               AppUtils.getAlphabetName(dictionary, (Language)wordPairCache.first))));
          }
        }
        // Returns the cached list itself, not a copy, so a caller's changes persist until the
        // cache is rebuilt or cleared.
        return ((LinkedList)wordPairCache.second);
    }

    /** By default returns as is */
    public List filterDictionaries(Activity activity, List dictionaries) {
      return dictionaries;
    }

    public SpannableStringBuilder getEmptyFlashcardsText(Activity activity) {
      // The %icon% token in the message is paired with the add-icon drawable for
      // AppHelper.subSequence to build the spannable text.
      return AppHelper.subSequence(
          activity,
          activity.getString( R.string.flashcard_does_not_exist ),
          new Pair[]{ new Pair( "%icon%", R.drawable.empty_flashcards_add_icon ) }
      );
    }
    
    public static CardMode flashcardModeFor(List<DictionaryProduct> dictionaries) {
      // Null and empty lists both mean one card per article; any non-empty list switches to many
      // cards per article.
      if(dictionaries == null || dictionaries.isEmpty()) {
        return CardMode.ONE_CARD_FOR_ARTICLE;
      } else {
        return CardMode.MANY_CARDS_FOR_ARTICLE;
      }
    }

    /**
     * The item for the current locale id is the title. With no selection (-1) the language is
     * looked up from that title text; otherwise the byte-swapped selection value is read as a
     * language code.
     */
    protected static CharSequence styleTitle(Context context, ItemSource itemSource) {
      final String title = itemSource.getItem( AppUtils.getLocaleId() );
      final Language lang = itemSource.getSelection() == -1 
          ? Language.fromName( title )
              : Language.fromCode( AppUtils.byteSwap( itemSource.getSelection() ) );
      // AppHelper.getLocalizedString receives the resolved language id together with the raw
      // title.
      return AppHelper.getLocalizedString( context, lang.id, title );
    }

    /** by default returns {@link R.string.translation_select_flashcard_info} */
    public int getSelectFlashcardInfoRes() {
      return R.string.translation_select_flashcard_info;
    }

    public static void playDictionarySound(DictionaryProduct product, ProductType productType) {
      // Only products of the plain dictionary kind whose type is DICT, SOUND1 or SOUND2 reach
      // PenReaderManager.downloadData; every other combination does nothing.
      if (DictionaryKind.of(product) == DictionaryKind.DICTIONARY) {
      	if(productType.isAnyOf( ProductType.DICT, ProductType.SOUND1, ProductType.SOUND2 )) {
          PenReaderManager.downloadData( product );
      	}
      }
    }

    /** by default returns {@link R.string.downloading} */
    public String getDownloadingText(Context context) {
        return context.getString( R.string.downloading );
    }

    /** by default returns given name */
    public String decorateName(Context context, String name) {
      return name;
    }

    /** by default returns 124 */
    public int getCardLimit() {
      return 124;
    }

    /** by default returns 22 */
    public int getPageSize() {
      return 22;
    }
    
    /** by default returns false */
    public boolean isExperimental() { return false; }

    /** by default returns R.string.search_help_fts */
    public int getSearchHelpRes() {
      return R.string.search_help_fts;
    }

    /** by default, returns true */
    public boolean showsFullArticle() {
      return true;
    };
    
    public boolean isSpeakable(WordItem wordItem) {
      return true;
    }

    public String getAltSoundUrl(String locale) {
      return null;
    }

    /** The notice over a demo article: how to buy the full entry and what the demo holds. */
    public String getDemoMessage(Activity activity) {
      return activity.getString(R.string.demo_entry_buy_info_part1, activity.getString(R.string.in_app_buy))
          + " " + activity.getString(R.string.demo_entry_buy_info_part2);
    }

    public String[] getNoNetworkMessages(Activity activity) {
      return new String[] {activity.getString( R.string.enter_serial_no_network_connection )};
    }
    
    public String[] getRejectMessages(Activity activity, ResponseGuardV5 guard) {
      // Each known reason maps to a one-message array; the two expiry reasons insert the matching
      // date from the guard into their text.
      switch (guard.getRejectReason()) {
      case INVALID:
        return new String[] {activity.getString(R.string.enter_serial_invalid)};

      case ACTIVATION_PERIOD_EXPIRED:
        return new String[] {activity.getString(
            R.string.enter_serial_activation_period_expired, guard.getDateActivateNotAfter())};

      case USAGE_PERIOD_EXPIRED:
        return new String[] {activity.getString(
            R.string.enter_serial_usage_period_expired, guard.getDateValidUntil())};

      case MAX_USERS_EXCEEDED:
        return new String[] {activity.getString(R.string.enter_serial_max_users_exceeded)};

      case BLOCKED:
        return new String[] {activity.getString(R.string.enter_serial_blocked)};

      case PLATFORM_NOT_ALLOWED:
        return new String[] {activity.getString( R.string.enter_serial_platform_not_allowed )};
        
      default:
        // Any other reason fails with IllegalArgumentException rather than returning an empty
        // array.
        throw new IllegalArgumentException();
      }
    }
    
    /** By default the text split into lines; falls back to a format without year */
    public String[] getFreeUntilLines(Resources res, Calendar dateTo) {
      String text = null;
      try {
        // The month name comes from R.array.month indexed by Calendar.MONTH, which is zero-based,
        // so March (2) picks the third entry; day and year are passed as ints.
        text = res.getString(
            R.string.free_until,
            dateTo.get( Calendar.DAY_OF_MONTH ),
            res.getStringArray( R.array.month )[dateTo.get( Calendar.MONTH )],
            dateTo.get( Calendar.YEAR ) );
      } catch ( MissingFormatArgumentException ex ) {
        text = res.getString(
            R.string.free_until,
            dateTo.get( Calendar.DAY_OF_MONTH ),
            res.getStringArray( R.array.month )[dateTo.get( Calendar.MONTH )]);
      }
      
      // The text is split on newline characters, so a resource with one line break yields a
      // two-element array.
      return text.split("\n");
    }

    /** By default falls back to a format without year */
    public String getFreeUntilSpecText(Resources res, Calendar dateTo) {
      String text = null;
      try {
        text = res.getString(
            R.string.free_until_spec,
            dateTo.get( Calendar.DAY_OF_MONTH ),
            res.getStringArray( R.array.month )[dateTo.get( Calendar.MONTH )],
            dateTo.get( Calendar.YEAR ) );
      } catch ( MissingFormatArgumentException ex ) {
        text = res.getString(
            R.string.free_until_spec,
            dateTo.get( Calendar.DAY_OF_MONTH ),
            res.getStringArray( R.array.month )[dateTo.get( Calendar.MONTH )]);
      }

      return text;
    }

    public int getFlashcardMenuRes(Activity activity) {
      return R.menu.flashcard_settings;
    }

    public int getBrandColor(Resources res) {
      return res.getColor( R.color.brand_color_primary );
    }

    /** By default returns {@link Boolean#FALSE} */
    public Boolean isAudioOnly() {
      return false;
    }

    /** By default returns {@link R.drawable#morpho} */
    public int getLogoRes() {
      return R.drawable.morpho;
    }

    public boolean isTableLayout() {
      return true;
    }

    /** By default returns supplied path */
    public String formatString(String path) {
      return path;
    }

    public boolean supportsLayoutMode(int flags) {
      return true;
    }

    public boolean isTranslatable(WordItem wordItem, AppState appState) {
      TranslationHelper.getInstance();
      // For source languages TranslationHelper supports, the result is whether a translation
      // exists; for any other language it is whether the word's dictionary has inflections for it.
      if (TranslationHelper.isSupported( wordItem.getWordPair().getSourceLanguage() ))
      {
        TranslationHelper.getInstance();
        return TranslationHelper.hasTranslation( wordItem );
      } else {
        return TranslationHtml.hasInflections( appState.getDictionary( wordItem ), wordItem );
      }
    }

    public boolean isAutoScroll() {
      return true;
    }
    
    public BlockState getDefaultTranslationMode() {
      return BlockState.Close;
    }
    
    public boolean isPremiumActive() {
      return false;
    }

    public boolean isSearchable(DictionarySet ds) {
      return false;
    }

    public boolean isHighlighted(DictionarySet dict, int dictIdx) {
      return false;
    }

    /** By default the localized name, the full app name for single product catalogs, else the brand name */
    public String getDictionaryTitle(Dictionary dict, Context context) {
      // Engine config string 5 for the current locale is the candidate title. A single-product
      // catalog always uses the full app name instead, even when string 5 has text; otherwise an
      // empty string 5 falls back to the dictionary's brand name.
      int loc = AppUtils.getLocaleId();
      String title = dict.getEngineConfig().getString(loc, 5);
      if (CatalogConfig.getInstance().hasSingleProduct()) {
        title = context.getString(R.string.mapp_name_full);
      } else {
        if (TextUtils.isEmpty(title)) {
          title = dict.getBrandName(context);
        }
      }
      return title;
    }

    /** By default the localized description */
    public String getDictionaryInfo(Dictionary dict, Context context) {
      int loc = AppUtils.getLocaleId();
      // Same lookup as getDictionaryTitle but with engine config string 4 and no fallback when it
      // is empty.
      return dict.getEngineConfig().getString(loc, 4);
    }

    public String normalizeText(String text) {
      return text;
    }

    public String getBrandedMyLabel(Context context) {
      // The %brand% placeholder is replaced with the brand name from the catalog config; a string
      // without it is returned unchanged.
      return context.getString( R.string.ivs_my ).replace( "%brand%", CatalogConfig.getInstance().getBrand() );
    }

    public boolean isLinkEnabled() {
      return true;
    }

    public Boolean isTrialOnly() { return false; }

    public String getHeadword(WordItem wordItem) {
      return wordItem.getWord();
    }

    public boolean isSerialSearchEnabled(){
      return true;
    }

    public void setSearchHint(TextView view, SearchMode searchMode) {
        // Headword mode gets the dictionary-specific hint; every other search mode gets the
        // general one.
        view.setHint(searchMode == SearchMode.HEADWORD? R.string.search_dict_hint: R.string.search_hint);
    }

    /** By default executes the task */
    public void runTask(Context context, PendingTask task) {
      // Runs the task directly; the context is not used by this default.
      task.execute();
    }

    /** By default does nothing */
    public void onWordShown(WordItem wordItem) {}

    public String getCopyrightHtml(DictionaryMeta resourceInfo) {
      return resourceInfo.getAbout().getText( AppUtils.getCurrentLocale().code ) + "<br/>\u00a9 Example Corp, 2015";
    }

    // About's line for a morphology base.
    public String describe(MorphologyInfo info) {
      // E.g. name "Base" and code "de" give "Base (de)".
      return info.getName() + " (" + info.getCode() + ")";
    }

  /**
   * Fills a reused word row. Every visibility is set explicitly in both branches because a
   * recycled holder still carries the state of the row it showed before.
   */
  public void bindWordItemView(ItemViewHolder vh, WordItem w, AppState appState, ViewHolderListener listener, CharSequence text2, CharSequence text3) {
    vh.wordType = w.getType();
    vh.wordPair = w.getWordPair();

    vh.textView.setText(w.getWord());
    vh.wordId = w.getId();
    AppUtils.updateButtonVisibility(w, vh);
    // The sound progress indicator is reset to hidden, since a recycled holder may still show it
    // from an earlier row.
    vh.soundProgress.setVisibility(View.GONE);

    // The sound click is bound only when the current dictionary set has a dictionary for the
    // pair's second language; otherwise this method attaches no listener.
    if (appState.getCurrentDictionary().getDictionaryFor(w.getWordPair().getSecond()) != null) {
      vh.bindSoundClick(listener, w);
    }

    // With text2, the second line shows text2 and the third shows the word's own subtitle when it
    // has one. The text3 argument is used only when text2 is null, where it replaces the headword
    // in the main text view.
    if (text2 != null) {
      vh.text2View.setVisibility(View.VISIBLE);
      vh.text2View.setText(text2);
      if (!TextUtils.isEmpty(w.getSubtitle())) {
        vh.text3View.setVisibility(View.VISIBLE);
        vh.text3View.setText(w.getSubtitle());
      } else {
        vh.text3View.setVisibility(View.GONE);
      }
    } else {
      vh.text2View.setVisibility(View.GONE);
      vh.text3View.setVisibility(View.GONE);
      if (text3 != null) {
        vh.textView.setText(text3);
      }
    }
  }
}
