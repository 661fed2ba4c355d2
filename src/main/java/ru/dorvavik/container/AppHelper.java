/*
 * Static helpers around the LaunchApplication singleton: licence gates for the current dictionary,
 * resource lookups by name, connectivity checks, AsyncTask launching, stream copying, date and
 * size formatting, and the soft keyboard. The gates build on each other: isExpired feeds
 * isDictionaryRestricted, which redirectIfNeeded and finishIfExpired use at the start of a
 * screen's onCreate. The class holds no mutable state, so any method can be called from any screen
 * in any order.
 */
package ru.dorvavik.container;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Language;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.Utils;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Static helpers of the app: the licence gates, resources by name, network, tasks, streams,
 * dates and keyboard.
 */
public final class AppHelper {

    /**
     * Used with Locale.US, so digits stay ASCII whatever the device locale; the output is a
     * four-digit year, then a two-digit month and day, separated by dots.
     */
    private static final String DATE_FORMAT = "yyyy.MM.dd";

    private AppHelper() {
    }

    /**
     * Every resource and network helper that takes no Context uses the application context from
     * this singleton.
     */
    private static LaunchApplication app() {
        return LaunchApplication.getInstance();
    }

    // ---- licence gates -------------------------------------------------------------------

    /**
     * The current dictionary was opened as a trial (PROMO) and the trial is over: the product is
     * neither bought nor in its trial period any more.
     */
    static boolean isExpired() {
        // With no current product there is nothing to expire, so the result is false.
        DictionaryProduct product = LaunchApplication.getCurrentProduct();
        return product != null && LaunchApplication.getCurrentMode() == LicenseType.PROMO
                && !product.isAvailable();
    }

    /**
     * The current dictionary is open in a mode its licence no longer grants: a trial that ended,
     * or a full mode without the purchase (refunded, serial expired).
     */
    public static boolean isDictionaryRestricted() {
        DictionaryProduct product = LaunchApplication.getCurrentProduct();
        if (product == null) {
            return false;
        }
        // Two cases: a trial that expired, or a FULL selection whose product PremiumUtils no
        // longer reports as premium.
        return isExpired()
                || LaunchApplication.getCurrentMode() == LicenseType.FULL && !PremiumUtils.isPremium(product);
    }

    /** An expired trial closes every screen but the dictionary screens, which redirect. */
    public static boolean finishIfExpired(Activity activity) {
        // Only an expired trial closes the screen here; a FULL mode without purchase is handled by
        // redirectIfNeeded.
        if (isExpired()) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * A restricted dictionary is kept selected only in the mode its licence now gives, and the
     * home screen opens instead of it.
     */
    public static boolean redirectIfNeeded(ActionBarActivity activity) {
        if (!isDictionaryRestricted()) {
            return false;
        }
        DictionaryProduct product = LaunchApplication.getCurrentProduct();
        // The product stays selected, now in the mode LicenseType.fromLicense derives from its
        // licence, and the current base is kept.
        app().setSelection(product, LicenseType.fromLicense(product), LaunchApplication.getCurrentBase(), false);
        // Home opens first, then this screen finishes unless it is already finishing; the true
        // result tells the caller's onCreate to stop, as TranslationActivity does.
        ActivityNavigator.openHome(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
        return true;
    }

    /** No dictionary file is opened while one of its types is still downloading. */
    public static boolean canOpenDictionary(ActionBarActivity activity, DictionaryProduct product, ProductType[] types) {
        // The product is blocked while any of the given types is in progress in DownloadManager.
        return !DownloadManager.isAnyDownloading(product, types);
    }

    /**
     * A downloaded file must exist and have the size the catalog gives; otherwise the matching
     * runnable (if any) offers a download or a redownload.
     */
    public static boolean verifyDictionaryFile(DictionaryProduct product, ProductType type, TaskRequest request,
                                               Runnable needDownload, Runnable redownloadError) {
        // A missing request or path counts the same as a missing file.
        File file = request == null || request.path == null ? null : new File(request.path);
        if (file == null || !file.isFile()) {
            if (needDownload != null) needDownload.run();
            return false;
        }
        long size = type.size(product);
        // A size of 0 or less means the catalog gives none, so only existence is checked; for
        // example, a catalog size of 1000 against a file of 998 bytes runs redownloadError and
        // returns false.
        if (size > 0 && file.length() != size) {
            if (redownloadError != null) redownloadError.run();
            return false;
        }
        return true;
    }

    public static boolean hasEnoughSpace(Activity activity, DictionaryProduct product, DictionaryInfo storage, ProductType type) {
        // Checks the free space of the file system holding the storage path against the bytes the
        // type still lacks there, not its full size.
        if (Utils.hasEnoughFreeSpaceInFileSystemFor(new File(storage.path), type.missingBytes(product, storage))) {
            return true;
        }
        showInsufficientSpaceToast(activity);
        return false;
    }

    public static void showInsufficientSpaceToast(Activity activity) {
        Toast.makeText(activity, R.string.cant_start_download_unsufficient_space, Toast.LENGTH_LONG).show();
    }

    /** A special-offer build ships every component as full; the catalog says so. */
    public static boolean hasSpecialOffer() {
        // An absent key counts as no special offer.
        return CatalogConfig.getInstance().getGenericData().optBoolean("special_offer", false);
    }

    /** The item group of the app's products in the Samsung store. */
    public static String getInAppGroupId() {
        // An absent key yields null rather than an empty string.
        return CatalogConfig.getInstance().getAppstoreMeta().optString("item_group_id", null);
    }

    public static boolean isCurrentAppSystem() {
        // FLAG_SYSTEM is set when the app is installed on the system image.
        return (app().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean isCurrentDictionaryReady() {
        return app().isDictionaryReady();
    }

    public static void restorePurchases(ActionBarActivity activity) {
        // The Google accounts on the device are handed to the sync manager to restore purchases.
        AccountSyncManager.getInstance().start(activity, false, getAccounts(activity));
    }

    public static Account[] getAccounts(Context context) {
        // Only accounts of type "com.google" are returned; the array is empty when there are none.
        return AccountManager.get(context).getAccountsByType("com.google");
    }

    public static Account[] getGoogleAccounts(Context context) {
        return getAccounts(context);
    }

    /** Moving old purchases to the accounts needs the network. */
    public static boolean canMigrate(Context context) {
        return isConnected(context);
    }

    /** Languages of the current product that the spelling game can use. */
    public static List<String> getSpellingLanguages(Context context) {
        DictionaryProduct product = LaunchApplication.getCurrentProduct();
        // No current product gives an empty, modifiable list rather than null.
        return product == null ? new ArrayList<String>() : getDictionaryTypes(product);
    }

    /** The languages of the product's game and sound components, each once. */
    public static List<String> getDictionaryTypes(DictionaryProduct product) {
        List<String> languages = new ArrayList<String>();
        // The order GAME1, GAME2, SOUND1, SOUND2 fixes the order of the result: if GAME1 and
        // SOUND1 both give language A and SOUND2 gives B, the result is [A, B].
        for (ProductType type : new ProductType[]{ProductType.GAME1, ProductType.GAME2, ProductType.SOUND1, ProductType.SOUND2}) {
            if (type.hasMeta(product)) {
                String language = type.language(product);
                // Null and empty languages are skipped; contains keeps only the first occurrence
                // of each.
                if (language != null && language.length() != 0 && !languages.contains(language)) {
                    languages.add(language);
                }
            }
        }
        return languages;
    }

    // ---- resources --------------------------------------------------------------------------

    public static String getStringById(int id) {
        return app().getString(id);
    }

    public static int getStringResourceId(String name) {
        // getIdentifier returns 0 when no string has that name.
        return app().getResources().getIdentifier(name, "string", app().getPackageName());
    }

    public static String getStringByName(String name) {
        // With an unknown name the id is 0, and getString then throws Resources.NotFoundException.
        return app().getString(getStringResourceId(name));
    }

    public static String getFormattedStringByName(String name, String argument) {
        return app().getString(getStringResourceId(name), argument);
    }

    /** The string "lang_<code>" naming a language; 0 when there is none. */
    public static int getLangStringId(Resources res, String code) {
        Language language = Language.fromCode(code);
        // A known code is normalised to its Language's code; an unknown code is looked up as
        // given.
        return res.getIdentifier("lang_" + (language != null ? language.code : code), "string", app().getPackageName());
    }

    public static int getLanguageNameId(Resources res, String code) {
        return getLangStringId(res, code);
    }

    /** The language's name in the app's language, else the title as it is. */
    public static CharSequence getLocalizedString(Context context, int languageId, String title) {
        Language language = Language.fromId(languageId);
        int id = language == null ? 0 : getLangStringId(context.getResources(), language.code);
        // An unknown language id, or one without a "lang_" string, falls back to the title passed
        // in.
        return id != 0 ? context.getString(id) : title;
    }

    /** A drawable made for the app's language (name_<lang>), English when there is none. */
    public static int getResourceId(Context context, Resources res, String name) {
        Language locale = AppUtils.getCurrentLocale();
        // Looks up name + "_" + the app language's code first, then name + "_" + the English code;
        // 0 when neither drawable exists.
        int id = locale == null ? 0 : res.getIdentifier(name + "_" + locale.code, "drawable", context.getPackageName());
        return id != 0 ? id : res.getIdentifier(name + "_" + Language.English.code, "drawable", context.getPackageName());
    }

    // The app has one theme, so a drawable needs no themed variant.
    public static int getThemedResource(Activity activity, int drawableId) {
        return drawableId;
    }

    public static int resolveDrawable(Activity activity, int drawableId) {
        return getThemedResource(activity, drawableId);
    }

    public static Drawable loadBitmapDrawable(Resources res, int drawableId) {
        // Resources.getDrawable without a theme argument, the same for every caller.
        return res.getDrawable(drawableId);
    }

    public static Drawable getActionIcon(Resources res, int drawableId) {
        return loadBitmapDrawable(res, drawableId);
    }

    public static Drawable getIcon(Context context, int drawableId) {
        return loadBitmapDrawable(context.getResources(), drawableId);
    }

    /** Each placeholder (first) in the text becomes the image of its drawable (second). */
    public static SpannableStringBuilder subSequence(Context context, String text, Pair[] images) {
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        for (Pair image : images) {
            String placeholder = (String) image.first;
            int at;
            // The text is searched again after each replacement, so every occurrence is replaced,
            // and indices stay valid because the builder shrinks as it goes.
            while ((at = result.toString().indexOf(placeholder)) != -1) {
                // Each occurrence gets its own drawable; ImageSpan draws at the drawable's bounds,
                // so without setBounds the image would have zero size.
                Drawable drawable = context.getResources().getDrawable((Integer) image.second);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The placeholder becomes one object character that carries the image.
                result.replace(at, at + placeholder.length(), "\uFFFC");
                // The span covers exactly the one object character that replaced the placeholder.
                result.setSpan(new ImageSpan(drawable), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    public static CharSequence replaceWithImages(Context context, String text, Pair[] images) {
        return subSequence(context, text, images);
    }

    /** The base price struck through, then the discounted price. */
    public static CharSequence buildPriceSpannable(PriceDiscount discount) {
        SpannableStringBuilder text = new SpannableStringBuilder(discount.basePrice.display);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the strike from spreading onto the space and the
        // discounted price appended after it.
        text.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text.append(' ').append(discount.discountedPrice.display);
    }

    public static void showFavToast(ImageView icon, Activity activity, boolean added) {
        // The toast text is the only feedback; its string depends on added.
        Toast.makeText(activity, added ? R.string.word_added_to_fav : R.string.word_remove_from_fav, Toast.LENGTH_SHORT).show();
    }

    public static void removeViewById(int id, View root) {
        View view = root.findViewById(id);
        // Nothing happens when the view is absent or its parent is not a ViewGroup.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Typographic apostrophes keep catalog texts from ending quoted strings in the templates. */
    public static String replaceApostrophes(String text) {
        // Null passes through; every ASCII apostrophe becomes U+2019.
        return text == null ? null : text.replace('\'', '\u2019');
    }

    public static boolean arrayContains(String value, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            // Calling equals on value makes an absent entry compare as false; value itself must
            // not be null.
            if (value.equals(array.optString(i, null))) {
                return true;
            }
        }
        return false;
    }

    // ---- versions, dates, sizes -------------------------------------------------------------

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Never returns null: a missing versionName and an unknown package both give an empty
            // string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getCurrentVersionName() {
        return getVersionName(app());
    }

    public static String getTodayDate() {
        return formatDate(new Date());
    }

    public static String formatDate(Date date) {
        // A new SimpleDateFormat per call keeps concurrent callers apart, since that class is not
        // thread-safe.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    public static Calendar parseDate(String format, String text) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(format, Locale.US).parse(text));
            return calendar;
        } catch (ParseException e) {
            // A text that does not match the format becomes an unchecked exception carrying the
            // text.
            throw new IllegalArgumentException(text, e);
        }
    }

    /** Started days count whole: 1.5 days left is 2. */
    public static int millisToDays(long millis) {
        // Exactly three days gives 3; zero gives 0.
        return (int) Math.ceil(millis / (double) DateUtils.DAY_IN_MILLIS);
    }

    public static String formatDuration(long millis) {
        // Milliseconds are truncated to whole seconds, so 90500 ms becomes 90 s, shown as "01:30".
        return DateUtils.formatElapsedTime(millis / 1000);
    }

    public static String formatFileSize(long bytes) {
        // Uses the application context, so the units follow the app's locale.
        return Formatter.formatFileSize(app(), bytes);
    }

    // ---- network and tasks ------------------------------------------------------------------

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, as in airplane mode, gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected(app());
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    /** Tells the user when a download cannot start for want of a network. */
    public static boolean checkNetworkAvailable(Activity activity) {
        if (isConnected(activity)) {
            return true;
        }
        Toast.makeText(activity, R.string.cant_start_download_network_unavailable, Toast.LENGTH_LONG).show();
        return false;
    }

    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        // The thread pool lets tasks run in parallel, unlike plain execute, which on newer
        // platforms runs them one by one.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /** Requests to the account server run one after another. */
    public static <P> void executeTaskSerial(AsyncTask<P, ?, ?> task, P... params) {
        // SERIAL_EXECUTOR is shared by the whole process, so these tasks also wait behind every
        // other task on it.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
    }

    // ---- streams ----------------------------------------------------------------------------

    public static String readStream(boolean close, InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // All bytes are collected before decoding, so a UTF-8 character split across two reads
            // still decodes correctly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            // When close is false the caller still owns the stream and must close it.
            if (close) close(in);
        }
    }

    public static String readAllText(InputStream in) throws IOException {
        // Always closes the stream, even when reading fails.
        return readStream(true, in);
    }

    public static Boolean copyAssetToFile(Context context, String assetPath, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Boolean.FALSE on any read or write error; a file already created is not removed.
            return Boolean.TRUE;
        } catch (IOException e) {
            return Boolean.FALSE;
        } finally {
            // Both streams are closed on every path; null ones are skipped by close.
            close(in);
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // Errors while closing are dropped, so a failed close never hides the method's
                // result or exception.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeStream(InputStream in) {
        close(in);
    }

    public static void closeOutputStream(OutputStream out) {
        close(out);
    }

    public static void closeCursor(Cursor cursor) {
        // Null and already closed cursors are skipped.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    // ---- keyboard ---------------------------------------------------------------------------

    public static void hideKeyboard(View view) {
        // A null view is ignored; the view only supplies the window token.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        // The view takes focus first, so the keyboard attaches to it; SHOW_IMPLICIT marks the
        // request as not made explicitly by the user.
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
