/*
 * Models one dictionary product of the catalog, built from its JSON entry or, for placeholders,
 * from a code alone. Name, icon and component lookups read the parsed JSON through CatalogConfig
 * and the app resources. Availability and type come from TrialManager and PremiumUtils, and
 * getAvailableActions filters the configured games by language and engine support. Products are
 * equal when their codes match.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.content.res.Resources;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Language;
import com.evrivo.publisher.PublisherProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dorvavik.container.dictionary.GameLoader;

public class DictionaryProduct {
    public final String code;
    public final boolean isNew;
    public final boolean removedFromSale;
    public final String langFrom;
    public final String langTo;
    /**
     * Cached drawable id; null means not yet looked up.
     */
    private Integer drawableId;
    private JSONObject names;
    private JSONObject components;
    private JSONObject genericData;
    private JSONObject genericVars;
    private JSONArray bestsellerFor;
    /**
     * Set by callers with setPosition; it starts at 0.
     */
    private int position;

    /**
     * Absent keys give null languages, false flags and null arrays or objects, so hasComponent and
     * getComponent need a "components" entry to be present. A non-object value under "names" or
     * "components" fails the cast at once.
     */
    public DictionaryProduct(final String code, final JSONObject raw) {
        this.code = code;
        this.langFrom = raw.optString("lang_from", null);
        this.langTo = raw.optString("lang_to", null);
        this.isNew = raw.optBoolean("new", false);
        this.removedFromSale = raw.optBoolean("removed_from_sale", false);
        this.bestsellerFor = raw.optJSONArray("bestseller_for");
        this.names = (JSONObject) raw.opt("names");
        this.components = (JSONObject) raw.opt("components");
        this.genericData = raw.optJSONObject("generic_data");
        // An absent key gives an empty object; a present key whose value is not an object gives
        // null.
        this.genericVars = raw.has("generic_vars") ? raw.optJSONObject("generic_vars") : new JSONObject();
    }

    /**
     * Sets only the code and languages; names, components and the other JSON fields stay null.
     */
    private DictionaryProduct(final String code, final String langFrom, final String langTo) {
        this.code = code;
        this.removedFromSale = false;
        this.isNew = false;
        this.langFrom = langFrom;
        this.langTo = langTo;
    }

    // Gives subclasses in this package access to the private constructor.
    DictionaryProduct(final String code, final String langFrom, final String langTo, final byte unused) {
        this(code, langFrom, langTo);
    }

    /**
     * Returns the shared TrialManager that isDemo and isAvailable also query.
     */
    public static TrialManager getManager() {
        return TrialManager.getInstance();
    }

    /**
     * Looks up the drawable "product_" + code once and caches it; for code "abc" the name is
     * "product_abc". getIdentifier returns 0 when no such drawable exists, and that 0 is cached
     * too, so the lookup is not retried.
     */
    public final int resolveDrawable(final Resources res, final String packageName) {
        return drawableId == null ?
                drawableId = res.getIdentifier("product_" + code, "drawable", packageName) : drawableId;
    }

    /**
     * The $BREAK_LINE$ marker and any whitespace around it become one space, e.g. "Big
     * $BREAK_LINE$ Book" turns into "Big Book".
     */
    public final String getNameText() {
        return CatalogConfig.getInstance().getLocalized(names, false).replaceAll("\\s*\\$BREAK_LINE\\$\\s*", " ");
    }

    /**
     * The separator is a replaceAll replacement string, so a '$' or '\' in it is read as a group
     * reference or escape, not as plain text.
     */
    public final String getNameTextWith(final String separator) {
        return CatalogConfig.getInstance().getLocalized(names).replaceAll("\\s*\\$BREAK_LINE\\$\\s*", separator);
    }

    /**
     * Each configured game name is matched to ExerciseType and kept only if its own check passes,
     * and the list is then filtered by the publisher profile. Duplicate names in the config add
     * the same action twice.
     */
    public final List<ExerciseType> getAvailableActions(final Activity context) {
        final List<ExerciseType> actions = new ArrayList<ExerciseType>();
        final JSONArray games = CatalogConfig.getInstance().getGames();
        l:
        for (int i = 0; i < games.length(); i++) {
            ExerciseType exercise;
            try {
                // Upper-casing with Locale.US keeps "hangman" mapping to HANGMAN whatever the
                // device locale; a missing entry falls back to UNKNOWN, which matches no case and
                // is dropped.
                exercise = ExerciseType.valueOf(games
                        .optString(i, ExerciseType.UNKNOWN.toString()).toUpperCase(Locale.US));
            } catch (final IllegalArgumentException ex) {
                // Names that are not ExerciseType constants throw here and are skipped.
                continue l;
            }
            switch (exercise) {
                case HANGMAN:
                    // Needs a ready current dictionary that supports hangman, plus at least one
                    // language of the pair outside unsupportedLanguages.
                    if (AppHelper.isCurrentDictionaryReady() && (LaunchApplication.getInstance()
                            .getEngine(context).getCurrentDictionary().isHangmanSupported() && (!unsupportedLanguages.contains(langFrom) ||
                            !unsupportedLanguages.contains(langTo)))) {
                        actions.add(exercise);
                    }
                    break;
                case SPELLING:
                    // Offered only when at least one spelling language is available.
                    if (AppHelper.getSpellingLanguages(LaunchApplication.getContext()).size() != 0) {
                        actions.add(exercise);
                    }
                    break;
                case PONS:
                    if (GameLoader.canLoad(this)) {
                        actions.add(exercise);
                    }
                    break;
            }
        }
        return PublisherProfile.getInstance().filterDictionaries(context, actions);
    }

    @Override
    public String toString() {
        return code;
    }

    /**
     * Returns this so the call can be chained, e.g. after construction.
     */
    public final DictionaryProduct setPosition(final int position) {
        this.position = position;
        return this;
    }

    public final int getPosition() {
        return position;
    }

    /**
     * Entries of two characters match the locale language alone; longer ones must equal
     * language_country. For locale de_AT, "de" and "de_AT" match but "de_DE" does not. Each entry
     * must be non-null, since its length is read directly.
     */
    public final boolean isBestsellerFor(final Locale locale) {
        if (this.bestsellerFor == null) return false;
        final String language = locale.getLanguage();
        final String country = locale.getCountry();
        int i = 0, l = bestsellerFor.length();
        for (; i < l; i++) {
            final String for_ = bestsellerFor.optString(i, null);
            if (for_.length() == 2) {
                if (language.equals(for_)) return true;
            } else if (for_.equals(language + '_' + country)) return true;
        }
        return false;
    }

    /**
     * Uses the application's resources and package name, so it shares the cache with
     * resolveDrawable.
     */
    public final int getDrawableId() {
        return resolveDrawable(
                LaunchApplication.getInstance().getResources(),
                LaunchApplication.getInstance().getPackageName());
    }

    // Names the callers use for the icon, name and component getters.
    public final int getIcon() { return getDrawableId(); }

    public final int getDrawerIcon() { return getDrawableId(); }

    public final int getIconResId(final Resources res, final String packageName) { return resolveDrawable(res, packageName); }

    public final int getIconResource(final Resources res, final String packageName) { return resolveDrawable(res, packageName); }

    public final int getAppIcon(final Resources res, final String packageName) { return resolveDrawable(res, packageName); }

    public final int getActionBarIcon(final Resources res, final String packageName) { return resolveDrawable(res, packageName); }

    public final String getName(final String separator) { return getNameTextWith(separator); }

    public final String getFullName(final String separator) { return getNameTextWith(separator); }

    public final String getDisplayName(final String separator) { return getNameTextWith(separator); }

    public final String getTitleHtml(final String separator) { return getNameTextWith(separator); }

    /**
     * Same value as code and as toString.
     */
    public final String getId() { return code; }

    public final JSONObject getConfig(final String name) { return getComponent(name); }

    public final boolean hasComponent(final String name) {
        return components.has(name);
    }

    public final JSONObject getGenericData() {
        return genericData;
    }

    public final JSONObject getComponent(final String name) {
        return (JSONObject) components.opt(name);
    }

    public final JSONObject getGenericVars() {
        return genericVars;
    }

    /**
     * True only while the product is in trial and not purchased.
     */
    public final boolean isDemo() {
        return TrialManager.getInstance().isProductInTrial(this) && !PremiumUtils.isPurchased(this);
    }

    /**
     * Only the code is compared, so a placeholder equals a full product with the same code;
     * hashCode uses the code as well to stay consistent.
     */
    @Override
    public boolean equals(final Object o) {
        return o instanceof DictionaryProduct &&
                code.equals(((DictionaryProduct) o).code);
    }

    /**
     * True when purchased or in trial.
     */
    public final boolean isAvailable() {
        return PremiumUtils.isPurchased(this) || TrialManager.getInstance().isProductInTrial(this);
    }

    /**
     * Gives DICT when the product is purchased or in trial without purchase, and DEMO_DICT
     * otherwise.
     */
    public final ProductType getType() {
        return PremiumUtils.isPurchased(this) || isDemo() ? ProductType.DICT : ProductType.DEMO_DICT;
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    // Hangman is not offered when both languages of the pair are in this list.
    public static final ArrayList unsupportedLanguages = new ArrayList<String>();

    static {
        // Holds Language language codes; contains compares them with langFrom and langTo, and a
        // null language is never found.
        unsupportedLanguages.add(Language.Arabic.language);
        unsupportedLanguages.add(Language.Chinese.language);
        unsupportedLanguages.add(Language.Japanese.language);
        unsupportedLanguages.add(Language.Korean.language);
        unsupportedLanguages.add(Language.Hindi.language);
        unsupportedLanguages.add(Language.Persian.language);
        unsupportedLanguages.add(Language.Thai.language);
        unsupportedLanguages.add(Language.Vietnamese.language);
        unsupportedLanguages.add(Language.Hebrew.language);
    }

    static boolean isPlaceholder(final DictionaryProduct product) {
        return product instanceof PlaceholderProduct;
    }

    /**
     * The placeholder has null languages and no JSON data, so only code-based members can be used
     * on it.
     */
    static DictionaryProduct placeholder(final String code) {
        return new PlaceholderProduct(code, null, null);
    }
}
