/*
 * Adjusts the shared PublisherProfile behaviour for one catalog by overriding labels, resource
 * lookups, purchase and serial dialogs, flashcard texts, history clearing and word-row binding.
 * Many overrides branch on isSchoolEdition, which compares the catalog id from CatalogConfig with
 * a fixed value, and fall back to the superclass in the other case. Others branch on the
 * DictionaryKind of the current or given product, or on the languages of LaunchApplication's
 * current product. The class keeps no instance state. The only shared data is the static
 * part-of-speech map built in the static initializer, which isTranslatable and formatLabel read.
 * getExtraDictionaryCodes and getHiddenMenuItems must return arrays of equal length, because
 * decorateName pairs them by index.
 */
package com.evrivo.publisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.component.guard.ResponseGuardV5;
import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.CoreSettings;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryKind;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.Language;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.storage.HistoryTable;
import com.evrivo.core.storage.ItemTable;
import com.evrivo.jni.engine.BrandType;
import com.evrivo.listing.ItemSource;
import com.evrivo.search.SearchMode;
import com.evrivo.wordlist.DictionaryMeta;
import com.evrivo.translation.TranslationHelper;
import com.evrivo.translation.TranslationHtml;
import com.evrivo.translation.NodeTypes.BlockState;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.CatalogFilterType;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DrawerItem;
import ru.dorvavik.container.ExerciseType;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.ProductType;
import ru.dorvavik.container.R;

public final class SchoolEditionSettings extends PublisherProfile {
    /**
     * Maps a part-of-speech name to the label abbreviations that count as it, for example "verb"
     * to "vt", "vi", "vr" and others. It is filled once by the static initializer and read by
     * isTranslatable and formatLabel. The map uses raw types, so readers cast its values to List.
     */
    private static final Map partOfSpeechAbbrevs = new HashMap();

    /**
     * True only when the current product pairs German with English, French or Spanish on either
     * side. For example, langFrom "de" with langTo "fr" gives true, while "de" paired with Dutch
     * gives false.
     */
    private static boolean hasGermanWithOtherLanguage() {
        boolean result = false;
        if (isLanguageActive(Language.German)) {
            for (Language each : Arrays.asList(Language.English, Language.French, Language.Spanish)) {
                if (isLanguageActive(each)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Recomputed from the CatalogConfig singleton on every call, so each override that uses it
     * follows the current catalog id.
     */
    private static boolean isSchoolEdition() {
        return "980".equals(CatalogConfig.getInstance().getId());
    }

    /**
     * Checks the language code against both langFrom and langTo of the current product, so the
     * direction does not matter. It dereferences the product, so a current product must exist.
     */
    private static boolean isLanguageActive(Language language) {
        boolean isActive = false;
        DictionaryProduct dict = LaunchApplication.getCurrentProduct();
        List<String> languages = Arrays.asList(dict.langFrom, dict.langTo);

        if (languages.contains(language.code)) {
            isActive = true;
        }
        return isActive;
    }

    /**
     * The four product codes treated as school dictionaries. getExtraDictionaryCodes,
     * getHiddenMenuItems and filterDictionaries use this test, and getDictionaryTitle repeats the
     * same list inline.
     */
    private static boolean isSchoolDictionary(DictionaryProduct dict) {
        return Arrays.asList("12151", "12152", "12153", "12154").contains(dict.code);
    }

    /**
     * Queried only once the current dictionary is ready. The German language id is byte-swapped
     * into a config key, and field 5 of that entry must read exactly "Advanced".
     */
    private static boolean hasAdvancedSubscription(Activity activity) {
        boolean result = false;
        if (AppHelper.isCurrentDictionaryReady()) {
            int code = AppUtils.byteSwap(Language.fromCode("de").id);
            result = LaunchApplication.getInstance().getDictionaryManager(activity).getDictionary().getEngineConfig()
                    .getString(code, 5).equals("Advanced");
        }
        return result;
    }

    @Override
    public boolean isSpecialSearchEnabled() {
        return true;
    }

    @Override
    public String getTextAlignment() {
        return "left";
    }

    /**
     * Search, the drawer entry and sound are all switched off in the school edition and on in the
     * other case.
     */
    @Override
    public boolean isSearchEnabled() {
        return !isSchoolEdition();
    }

    @Override
    public boolean isRegistrationRequired() {
        return true;
    }

    /**
     * Returns the link titles that decorateName pairs with getHiddenMenuItems: two for a school
     * dictionary and one otherwise. Each branch must match its counterpart there in length.
     */
    @Override
    public String[] getExtraDictionaryCodes() {
        DictionaryProduct dict = LaunchApplication.getCurrentProduct();

        // With no current product the superclass list is used, so decorateName then relies on the
        // superclass pair having equal lengths.
        if (dict == null) {
            return super.getExtraDictionaryCodes();
        } else if (isSchoolDictionary(dict)) {
            return new String[]{AppHelper.getStringByName("terms_of_use_lite"),
                    AppHelper.getStringByName("terms_of_use_lite_extra")};
        } else {
            return new String[]{LaunchApplication.getInstance().getString(R.string.terms_of_use)};
        }
    }

    /**
     * Supplies the link targets for decorateName, one per title from getExtraDictionaryCodes and
     * in the same order.
     */
    @Override
    public String[] getHiddenMenuItems() {
        DictionaryProduct dict = LaunchApplication.getCurrentProduct();

        if (dict == null) {
            return super.getHiddenMenuItems();
        } else if (isSchoolDictionary(dict)) {
            return new String[]{"http://de.publisher.example/shop/nutzungsbedingungen_de.do",
                    "http://de.publisher.example/daten/landingpages/schuelerwoerterbuch-2016/Nutzungsbedingungen-APP-Schuelerwoerterbuch.pdf"};
        } else {
            return new String[]{"http://de.publisher.example/shop/nutzungsbedingungen_de.do"};
        }
    }

    @Override
    public boolean showsInfoItem() {
        return false;
    }

    @Override
    public boolean isVisibleInDrawer() {
        return !isSchoolEdition();
    }

    @Override
    public ActivityLaunchMode getActivityLaunchMode() {
        return ActivityLaunchMode.REPLACE_CURRENT_ACTIVITY;
    }

    @Override
    public String getMyDictionariesTitle() {
        return !isSchoolEdition() ? super.getMyDictionariesTitle() : AppHelper.getStringByName("my_apps");
    }

    /**
     * In the school edition both drawer titles switch to the app-oriented strings looked up by
     * name.
     */
    @Override
    public String getFindDictionaryTitle() {
        return !isSchoolEdition() ? AppHelper.getStringById(R.string.drawer_item_catalog) : AppHelper.getStringByName("all_apps");
    }

    /**
     * getIdentifier resolves the resource by name at run time and returns 0 if no such resource is
     * packaged.
     */
    @Override
    public int getSerialDialogTitleRes() {
        return isSchoolEdition() ? LaunchApplication.getAppResources().getIdentifier("enter_serial_school", "string", LaunchApplication.getInstance().getPackageName()) : super.getSerialDialogTitleRes();
    }

    @Override
    public String getOptionalNote() {
        return isSchoolEdition() ? super.getOptionalNote() : Language.German.code;
    }

    @Override
    public int getRegisterLayoutRes() {
        return isSchoolEdition() ? LaunchApplication.getAppResources().getIdentifier("register_dialog_pons_school", "layout", LaunchApplication.getInstance().getPackageName()) : super.getRegisterLayoutRes();
    }

    @Override
    public int getOkButtonRes() {
        return isSchoolEdition() ? AppHelper.getStringResourceId("serial_dialog_confirm") : super.getOkButtonRes();
    }

    @Override
    public boolean isTrialAvailable() {
        return false;
    }

    /**
     * The verb tables title is used only when the school edition pairs German with one of the
     * three other languages.
     */
    @Override
    public int getMorphoformsTitleRes() {
        return isSchoolEdition() && hasGermanWithOtherLanguage() ? AppHelper.getStringResourceId("verbtables") : super.getMorphoformsTitleRes();
    }

    @Override
    public int getFlashcardInfoRes() {
        // Thanks to short-circuit evaluation, the current product's code is read only in the
        // school edition.
        return isSchoolEdition() && Arrays.asList("12154", "11169", "11170").contains(LaunchApplication.getCurrentProduct().code) ?
                LaunchApplication.getInstance().getResources().getIdentifier("flashcard_settings_info_html_short", "string", LaunchApplication.getInstance().getPackageName()) : super.getFlashcardInfoRes();
    }

    /**
     * Auto-renewal applies only to the school edition when English is one of the product's
     * languages.
     */
    @Override
    public boolean isAutoRenewable() {
        return isSchoolEdition() && isLanguageActive(Language.English);
    }

    @Override
    public boolean isBuyable() {
        return false;
    }

    @Override
    public List getIgnoredPrefixes() {
        return Arrays.asList("∼", "∼s", "∼r", "∼m");
    }

    @Override
    public int getNewTagId(Context context, Resources res) {
        // Compares the app's locale string resource, not the system locale, with "en". Any other
        // value gets the German tag.
        return "en".equals(context.getString(R.string.locale))
                ? R.drawable.tag_new_en
                : R.drawable.tag_new_de;
    }

    @Override
    public int getDownloadLabelRes(Context context, boolean isInstalling, DictionaryProduct dict) {
        // Only the two special kinds get their own labels, with isInstalling choosing the
        // in-progress or finished name. Every other kind defers to the superclass.
        switch (DictionaryKind.kindOf(dict)) {
            case VERBTABELLEN:
                return context.getResources().getIdentifier(isInstalling ? "download_vertabellen" : "downloaded_vertabellen", "string", context.getPackageName());

            case AEB:
                return context.getResources().getIdentifier(isInstalling ? "download_aeb" : "downloaded_aeb", "string", context.getPackageName());

            default:
                return super.getDownloadLabelRes(context, isInstalling, dict);
        }
    }

    @Override
    public int getLaunchAppRes(DictionaryProduct dict) {
        // Only a German UI gets the kind-specific launch labels, and any other locale uses the
        // superclass label.
        if (AppUtils.getCurrentLocale() != Language.German) {
            return super.getLaunchAppRes(dict);
        }
        Context context = LaunchApplication.getInstance();

        switch (DictionaryKind.kindOf(dict)) {
            case VERBTABELLEN:
                return context.getResources().getIdentifier("launch_vertabellen", "string", context.getPackageName());

            case AEB:
                return context.getResources().getIdentifier("launch_aeb", "string", context.getPackageName());

            default:
                return context.getResources().getIdentifier("launch_worterbuch", "string", context.getPackageName());
        }
    }

    @Override
    public View createPurchaseDialogView(ActionBarActivity activity, String message, DictionaryProduct... dicts) {
        // The custom layout is used only for the school edition with exactly one product. Zero or
        // several products fall back to the shared dialog.
        if (!isSchoolEdition() || dicts.length != 1) {
            return super.createPurchaseDialogView(activity, message, dicts);
        }
        int id = activity.getResources().getIdentifier("mpurchase_dialog_school", "layout", activity.getPackageName());
        View view = activity.getLayoutInflater().inflate(id, null);
        // An empty or null message hides the message view instead of leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            view.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.message)).setText(message);
        }
        return view;
    }

    @Override
    public CharSequence getSubtitle(CatalogFilterType tab, DrawerItem row) {
        return row.title;
    }

    @Override
    public String getBuyInfoText(Activity activity) {
        // The kind comes from the state tied to this activity. For the two special kinds the text
        // is part 1, formatted with the in-app-buy label, then a space, then part 2.
        switch (LaunchApplication.getInstance().getStateFor(activity).getKind()) {
            case VERBTABELLEN:
                int id = activity.getResources().getIdentifier("demo_vertabellen_buy_info_part1", "string", activity.getPackageName());
                return activity.getString(id, activity.getString(R.string.in_app_buy))
                        + " "
                        + activity.getString(activity.getResources().getIdentifier("demo_vertabellen_buy_info_part2", "string", activity.getPackageName()));

            case AEB:
                id = activity.getResources().getIdentifier("demo_aeb_buy_info_part1", "string", activity.getPackageName());
                return activity.getString(id, activity.getString(R.string.in_app_buy))
                        + " "
                        + activity.getString(activity.getResources().getIdentifier("demo_aeb_buy_info_part2", "string", activity.getPackageName()));

            default:
                return super.getBuyInfoText(activity);
        }
    }

    @Override
    public String getSerialAcceptedMessage(Context context, String expirationDate, List dicts) {
        if (!isSchoolEdition() || dicts.size() != 1) {
            return super.getSerialAcceptedMessage(context, expirationDate, dicts);
        }
        // Example: a single product whose DICT size formats as "12 MB" gives the permanent text
        // with that size. If expirationDate is also set, the temporary sentence with the date is
        // appended after one space.
        long size = ProductType.DICT.size((DictionaryProduct) dicts.get(0));
        String formattedSize = AppHelper.formatFileSize(size);
        String template = AppHelper.getFormattedStringByName("enter_serial_accepted_permanently_with_size", formattedSize);
        return !TextUtils.isEmpty(expirationDate)
                ? String.format("%s %s", template, AppHelper.getFormattedStringByName("enter_serial_accepted_temporary_extra", expirationDate))
                : template;
    }

    @Override
    public String getStateText(Context context, CatalogFilterType tab) {
        int id;

        // The ALL tab switches its label by edition, while the two special tabs use their own
        // state strings in either edition.
        switch (tab) {
            case ALL:
                if (!isSchoolEdition()) {
                    return context.getString(R.string.drawer_find_dictionary);
                } else {
                    id = context.getResources().getIdentifier("state_wort", "string", context.getPackageName());
                    return context.getString(id);
                }

            case VERBTABELLEN:
                id = context.getResources().getIdentifier("state_verb", "string", context.getPackageName());
                return context.getString(id);

            case AEB:
                id = context.getResources().getIdentifier("state_aeb", "string", context.getPackageName());
                return context.getString(id);

            default:
                return super.getStateText(context, tab);
        }
    }

    @Override
    public String getFindOnPageLabel(Context context, boolean inDictionary) {
        int labelId;

        // Outside a dictionary page the label is looked up by name; inside, the compiled
        // find_on_page id is used.
        if (!inDictionary) {
            labelId = context.getResources().getIdentifier("find_on_not_dictionary_page", "string", context.getPackageName());
        } else {
            labelId = R.string.find_on_page;
        }
        return context.getString(labelId);
    }

    @Override
    public String getRestorePurchaseTitle(Resources resources) {
        // The resource name ends with the catalog id, so each catalog can ship its own title.
        // getIdentifier returns 0 when none exists, which triggers the superclass fallback.
        int id = resources.getIdentifier("restore_purchase_standalone_title_" + CatalogConfig.getInstance().getId(),
                "string",
                LaunchApplication.getInstance().getPackageName());
        return id > 0 ? resources.getString(id) : super.getRestorePurchaseTitle(resources);
    }

    @Override
    public String getAboutHtml(ItemSource mCorpusSource) {
        // In the school edition the corpus selection is byte-swapped into a language id, and that
        // language's code picks the "lang_<code>" string for the credit line.
        return
                !isSchoolEdition()
                        ? super.getAboutHtml(mCorpusSource)
                        : "Flexionsfunktion " + AppHelper.getStringByName("lang_" + Language.fromId(AppUtils.byteSwap(mCorpusSource.getSelection())).code) + "<br/>"
                            + "von Example Labs, 2003-2015";
    }

    @Override
    public String getDictionaryInfo(Dictionary dict, Context context) {
        // Reads fields 10 and 11 of the engine config for the UI locale. The superclass text is
        // used only when the two fields differ and the current kind is neither special kind;
        // otherwise field 11 is returned as it is.
        int localeId = AppUtils.getLocaleId();
        String copyright = dict.getEngineConfig().getString(localeId, 11);
        boolean useDefaultInfo = !dict.getEngineConfig().getString(localeId, 10).equals(copyright)
                                 && !DictionaryKind.getCurrent().equals(DictionaryKind.VERBTABELLEN)
                                 && !DictionaryKind.getCurrent().equals(DictionaryKind.AEB);
        return useDefaultInfo ? super.getDictionaryInfo(dict, context) : copyright;
    }

    @Override
    public String getHeadword(WordItem item) {
        // With no headword the plain text is returned. Otherwise text, headword and label are
        // packed with ItemTable.encodeFields, and normalizeText, getAltSoundUrl and
        // getSpecialSoundPath later unpack them.
        return TextUtils.isEmpty(item.getHeadword()) ? item.getText() : ItemTable.encodeFields(item.getText(), item.getHeadword(), item.getLabel());
    }

    @Override
    public String getCopyrightHtml(DictionaryMeta dictionary) {
        String result;

        if (!isSchoolEdition()) {
            result = super.getCopyrightHtml(dictionary);
        } else {
            // The attribution name is chosen by mapping the engine's brand number through
            // BrandType.ids() and comparing the result with PARTNER. The language comes from the
            // source descriptor's language id.
            JNIEngine engine = dictionary.getSource().getEngine();
            result = "Sprachausgabe "
                    + AppHelper.getStringByName("lang_" + Language.fromId(dictionary.getSource().getDescriptor().getLanguageId()).code)
                    + "<br/>" + "von "
                    + (BrandType.PARTNER == BrandType.ids()[engine.nativeCore.getBrand(engine.nativeCore.getId())] ? "Acme Publishing" : "Example Labs");
        }
        return result;
    }

    @Override
    public String getSoundIconUrl(String text) {
        return "file:///android_asset/sound/sound_green.png";
    }

    @Override
    public String pickMatchingString(String[] variants, DictionaryProduct dict) {
        // variants must hold at least one entry, since every school-edition branch can return
        // variants[0].
        if (!isSchoolEdition()) {
            return super.pickMatchingString(variants, dict);
        } else {
            switch (DictionaryKind.kindOf(dict)) {
                case VERBTABELLEN:
                case AEB:
                    // For the special kinds the first variant containing "verbtabellen" wins, so
                    // {"a", "x_verbtabellen", "y_verbtabellen"} yields "x_verbtabellen".
                    for (String each : variants) {
                        if (each.contains("verbtabellen")) {
                            return each;
                        }
                    }
                    return variants[0];

                default:
                    return variants[0];
            }
        }
    }

    @Override
    public List filterDictionaries(Activity context, List menuItemIds) {
        // The exercise entry is kept without condition only for a school edition whose current
        // product is not a school dictionary. In every other case it is removed unless
        // hasAdvancedSubscription holds. The passed list is changed in place and the same object
        // is returned.
        if (!isSchoolEdition() || LaunchApplication.getCurrentProduct() == null || isSchoolDictionary(LaunchApplication.getCurrentProduct())) {
            if (!hasAdvancedSubscription(context)) {
                menuItemIds.remove(ExerciseType.PONS);
            }
        }
        return menuItemIds;
    }

    @Override
    public void showClearHistoryDialog(final Context context, HistoryTable db) {
        final HistoryTable fdb = db;
        // The negative button has no listener, so it only dismisses the dialog. Only the positive
        // button clears history, through ClearHistoryClickListener.
        new AlertDialog.Builder(context)
                .setMessage(context.getResources().getIdentifier("history_clear_dialog_msg_all", "string", context.getPackageName()))
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, new ClearHistoryClickListener(this, fdb))
                .create()
                .show();
    }

    @Override
    public void setSearchHint(TextView field, SearchMode mode) {
        field.setHint(R.string.search_dict_hint);
    }

    @Override
    public void bindWordItemView(ItemViewHolder holder,
                                 WordItem item,
                                 AppState state,
                                 ViewHolderListener listener,
                                 CharSequence top, CharSequence bottom) {
        holder.wordType = item.getOffset();
        holder.wordPair = item.getMeta();
        holder.wordId = item.getRank();
        AppUtils.updateButtonVisibility(item, holder);
        holder.soundProgress.setVisibility(View.GONE);
        // The sound click is bound only when the current dictionary set resolves a dictionary for
        // the second element of the item's meta pair. The progress indicator is hidden first in
        // either case.
        if (state.getCurrentDictionary().getDictionaryFor(item.getMeta().getSecond()) != null) {
            holder.bindSoundClick(listener, item);
        }
        // When bottom is given it replaces the item text. top fills the second line, which is
        // hidden when top is null, and the third line is hidden in every case.
        if (bottom != null) {
            holder.textView.setText(bottom);
        } else {
            holder.textView.setText(item.getText());
        }
        if (top != null) {
            holder.text2View.setVisibility(View.VISIBLE);
            holder.text2View.setText(top);
        } else {
            holder.text2View.setVisibility(View.GONE);
        }
        holder.text3View.setVisibility(View.GONE);
    }

    @Override
    public boolean supportsLayoutMode(int mode) {
        // Every layout mode except 771 is supported, and isPremium checks the engine config type
        // against the same value.
        return mode != 771;
    }

    @Override
    public boolean isPremium(Dictionary dictionary) {
        // Premium when the config type equals 771 or the dictionary's native name is exactly "Hide
        // blocks help".
        return dictionary.getEngineConfig().getType() == 771 || "Hide blocks help".equals(AppUtils.getNativeName(dictionary));
    }

    @Override
    public boolean isTranslatable(WordItem item, AppState state) {
        boolean translatable = false;
        TranslationHelper.getInstance();

        // Languages that TranslationHelper supports go through the label check below. For all
        // others, TranslationHtml checks whether the item's article has inflections.
        if (TranslationHelper.isSupported(item.getMeta().getSourceLanguage())) {
            // Worked cases: a label of "vt", or an empty label, lets hasForms decide. A label of
            // "n" or "adj" leaves the result false without asking.
            boolean notAVerb = !TextUtils.isEmpty(item.getHeadword())
                               && !((List) partOfSpeechAbbrevs.get("verb")).contains(item.getHeadword())
                               && !"vt, vi (pt, pp)".equals(item.getHeadword());

            // only verbs and entries without a part of speech are checked
            if (!notAVerb) {
                TranslationHelper.getInstance();
                if (TranslationHelper.hasForms(item)) {
                    translatable = true;
                }
            }
        } else {
             translatable = TranslationHtml.hasInflections(state.getArticle(item), item);
        }

        return translatable;
    }

    @Override
    public boolean isSearchable(DictionarySet dictionarySet) {
        // Searchable exactly when the set has at least one article hide index.
        return !dictionarySet.getArticleHideIndices().isEmpty();
    }

    @Override
    public String[] getRejectMessages(Activity activity, ResponseGuardV5 guard) {
        // INVALID and MAX_USERS_EXCEEDED each yield a {message, title} pair, and other reasons use
        // the superclass messages.
        switch (guard.getRejectReason()) {
            case INVALID:
                return new String[]{activity.getString(R.string.enter_serial_invalid),
                        AppHelper.getStringByName("enter_serial_invalid_title")};

            case MAX_USERS_EXCEEDED:
                return new String[]{activity.getString(R.string.enter_serial_max_users_exceeded),
                        AppHelper.getStringByName("enter_serial_max_users_exceeded_title")};

            default:
                return super.getRejectMessages(activity, guard);
        }
    }

    @Override
    public int getFlashcardMenuRes(Activity context) {
        return context.getResources().getIdentifier("flashcard_settings_pons", "menu", context.getPackageName());
    }

    @Override
    public String getDownloadingText(Context context) {
        return "";
    }

    @Override
    public String decorateName(Context context, String name) {
        // Titles and URLs are paired by index, and a length mismatch throws IllegalStateException
        // before any HTML is built.
        String[] titles = getExtraDictionaryCodes();
        String[] urls = getHiddenMenuItems();
        if (urls.length != titles.length) {
            throw new IllegalStateException("Count of links not equals to count of titles");
        }

        StringBuilder html = new StringBuilder();

        // Each pair becomes an anchor followed by a line break, so (u, t) produces <a
        // href="u">t</a><br/>. The block replaces every "${terms_of_use}" in name before the
        // superclass decorates it.
        for (int i = 0; i < urls.length; i++) {
            html.append(String.format("<a href=\"%s\">%s</a><br/>", urls[i], titles[i]));
        }
        return super.decorateName(context, name.replaceAll("\\$\\{terms_of_use\\}", html.toString()));
    }

    @Override
    public String getDictionaryTitle(Dictionary dictionary, Context context) {
        String title;

        // The kind of the current product decides the title. Verb tables put their label before
        // the superclass title, and AEB joins two labels without using the superclass. The default
        // uses the school dictionary name for the four school codes in the school edition.
        switch (DictionaryKind.getCurrent()) {
            case VERBTABELLEN:
                int id = context.getResources().getIdentifier("vertabellen", "string", context.getPackageName());
                title = context.getString(id) + " " + super.getDictionaryTitle(dictionary, context);
                break;

            case AEB:
                title = context.getString(context.getResources().getIdentifier("aeb", "string", context.getPackageName()))
                        + " "
                        + context.getString(context.getResources().getIdentifier("typical_errors", "string", context.getPackageName()
                ));
                break;

            default:
                title = isSchoolEdition() && Arrays.asList("12151", "12152", "12153", "12154").contains(LaunchApplication.getCurrentProduct().code) ?
                        AppHelper.getStringByName("school_dictionary")
                        :
                        context.getString(R.string.shdd_menu_dict) + " " + super.getDictionaryTitle(dictionary, context
                );
        }
        return title;
    }

    @Override
    public String normalizeText(String text) {
        // Returns the first packed field of a string built by getHeadword.
        return ItemTable.decodeFirst(text);
    }

    @Override
    public SpannableStringBuilder getEmptyFlashcardsText(Activity context) {
        SpannableStringBuilder text = super.getEmptyFlashcardsText(context);

        // The extra sentence is appended after a space when the school edition pairs German with
        // another language, or when the advanced subscription is present and Dutch is not a
        // product language. The builder from the superclass is changed and returned.
        if ((isSchoolEdition() && hasGermanWithOtherLanguage())
                ||
            (hasAdvancedSubscription(context) && !isLanguageActive(Language.Dutch))) {
            int id = context.getResources().getIdentifier("flashcard_does_not_exist_additional", "string", context.getPackageName());
            text.append(" ").append(context.getString(id));
        }
        return text;
    }

    @Override
    public String getBrandedMyLabel(Context context) {
        // The %brand% placeholder in the label is replaced with a fixed brand name.
        return context.getString(R.string.ivs_my).replace("%brand%", "Acme");
    }

    @Override
    public boolean isSpeakable(WordItem item) {
        // Every item is speakable except one whose text is exactly "Impressum".
        return !"Impressum".equals(item.getText());
    }

    @Override
    public String getAltSoundUrl(String text) {
        // Reads field 1 of the string packed by getHeadword, while getSpecialSoundPath reads field
        // 2.
        return ItemTable.decodeField(text, 1);
    }

    @Override
    public boolean isSoundEnabled() {
        return !isSchoolEdition();
    }

    @Override
    public boolean isOfflineOnly(Context context) {
        SharedPreferences preferences = CoreSettings.getPreferences(context);
        // This works as a one-shot flag. The preference defaults to true, so in the school edition
        // the first call returns true. The value is then written as false with a synchronous
        // commit, so later calls return false. The write happens in every edition.
        boolean result = isSchoolEdition() && preferences.getBoolean("WAS_DRAWER_PREVIOUSLY_OPENED", true);
        preferences.edit().putBoolean("WAS_DRAWER_PREVIOUSLY_OPENED", false).commit();
        return result;
    }

    @Override
    public String[] getNoNetworkMessages(Activity activity) {
        return new String[]{
                activity.getString(R.string.enter_serial_no_network_connection),
                AppHelper.getStringByName("enter_serial_no_network_connection_title")
        };
    }

    @Override
    public String getSpecialSoundPath(String text) {
        return ItemTable.decodeField(text, 2);
    }

    @Override
    public String formatString(String text) {
        // In the school edition the input is replaced by an asset page. It tries
        // "<locale>.<product>.html", then "<locale>.html", then the catalog's default locale, and
        // each IOException moves on to the next. If all three fail, or outside the school edition,
        // the original text is returned.
        if (isSchoolEdition()) {
            try {
                text = AppHelper.readAllText(LaunchApplication.getInstance().getAssets().open(
                        "hideblocks/" + AppUtils.getCurrentLocale().code + "." + LaunchApplication.getCurrentProduct().code + ".html"
                ));
            } catch (IOException e) {
                try {
                    text = AppHelper.readAllText(LaunchApplication.getInstance().getAssets().open(
                            "hideblocks/" + AppUtils.getCurrentLocale().code + ".html"
                    ));
                } catch (IOException e2) {
                    try {
                        text = AppHelper.readAllText(LaunchApplication.getInstance().getAssets().open(
                                "hideblocks/" + CatalogConfig.getInstance().getDefaultLocale() + ".html"
                        ));
                    } catch (IOException e3) {
                    }
                }
            }
        }
        return text;
    }

    @Override
    public String formatLabel(String label) {
        // Reverse lookup in the part-of-speech map: "vt" gives "verb" and "adj" gives "adjective".
        // A label found in no list is returned unchanged. The lists share no entry, so the
        // HashMap's iteration order cannot change the result.
        for (String key : (Set<String>) partOfSpeechAbbrevs.keySet()) {
            if (((List) partOfSpeechAbbrevs.get(key)).contains(label)) {
                return key;
            }
        }
        return label;
    }

    @Override
    public boolean hasCustomLogo() {
        return true;
    }

    @Override
    public boolean isExtraFlashcardLabelsSupported() {
        return false;
    }

    @Override
    public boolean isTableLayout() {
        return false;
    }

    @Override
    public BlockState getDefaultTranslationMode() {
        // Translation blocks start closed only for a product whose DICT price id equals "53D8";
        // all others start open.
        return "53D8".equals(ProductType.DICT.prcId(LaunchApplication.getCurrentProduct())) ? BlockState.Close : BlockState.Open;
    }

    @Override
    public boolean isExperimental() {
        return true;
    }

    @Override
    public boolean isPremiumActive() {
        return isSchoolEdition();
    }

    @Override
    public boolean isLinkEnabled() {
        return false;
    }

    @Override
    public String getBackendUrl() {
        return "https://ivs.publisher.example/application/";
    }

    @Override
    public String getSerialParamName() {
        return "pons/serial";
    }

    @Override
    public boolean isSerialRequired() {
        return false;
    }

    @Override
    public String getProductCode() {
        return "kundenservice@publisher.example";
    }

    @Override
    public int getSettingsItemLayoutRes() {
        return R.layout.mflashcard_settings_item_details;
    }

    @Override
    public int getSelectFlashcardInfoRes() {
        return LaunchApplication.getAppResources().getIdentifier("flashcard_dialog_info", "string", LaunchApplication.getInstance().getPackageName());
    }

    static {
        // Runs once at class initialization, before any instance method can read the map.
        // Arrays.asList gives fixed-size lists and singletonList gives immutable ones.
        partOfSpeechAbbrevs.put("verb", Arrays.asList("vi, vt", "vi", "vt", "vt, vi", "vt, vi, aux vb", "aux vb", "vr", "vpr"));
        partOfSpeechAbbrevs.put("noun", Collections.singletonList("n"));
        partOfSpeechAbbrevs.put("adverb", Collections.singletonList("adv"));
        partOfSpeechAbbrevs.put("adjective", Collections.singletonList("adj"));
        partOfSpeechAbbrevs.put("interjection", Collections.singletonList("interj"));
    }
}
