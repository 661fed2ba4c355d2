/*
 * Static helpers for the dictionary app: stream and text-file I/O, asset lookups backed by a
 * per-directory listing cache, byte-order and four-character-code conversion, stress-mark
 * formatting, word bundles that launch the translation screen, and store, URL, email and
 * support-info helpers. Several static fields act as lazy caches that are filled on first use and
 * then returned on later calls: the native library directory, highlight color, typeface, app
 * metadata and asset listings. Language ids from Language are passed through byteSwap before they
 * are compared with, or passed to, the dictionary engine. Many helpers read the LaunchApplication
 * instance or the PublisherProfile singleton, so these must already be set up when the helpers are
 * called.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.TranslationMode;
import com.torvibex.dictionary.TranslationActivity;
import com.evrivo.analytics.tracking.ProductItem;
import com.evrivo.analytics.tracking.CommerceAction;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.jni.engine.Native;
import com.evrivo.publisher.ShiftedDateProfile;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.translation.ShddJSEngine;
import com.evrivo.translation.StressMarks;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.ActivityNavigator;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.NavigationEvent;
import ru.dorvavik.container.ProductType;
import ru.dorvavik.container.R;

/**
 * Various utility methods.
 */
public final class AppUtils {

    /**
     * Set the first time loadNativeLibrary has to fall back to an explicit path, and reused by
     * later fallbacks.
     */
    private static String nativeLibDir;
    /**
     * Zero means the color has not been read yet, so if the real highlight color were zero it
     * would be read again on every call.
     */
    private static int highlightColor = 0;
    /**
     * Created lazily by getDefaultTypeface and shared by every caller after that.
     */
    private static Typeface dejaVuTypeface;
    /**
     * Cached application metadata; it stays null, and is queried again, while the manifest yields
     * no metadata bundle.
     */
    private static Bundle appMetaData;
    /**
     * Leading byte signatures that isXmlOrSvg compares with the start of a buffer; the first one
     * is also the minimum length that buffer must have.
     */
    private static final byte[][] xmlSvgMarkers = {
        "<?xml".getBytes(),
        "<svg".getBytes()
    };
    /**
     * Maps an asset directory path to its listing; only successful listings are stored, so a
     * failed listing is retried on the next call.
     */
    private static HashMap assetListCache = new HashMap(10);

    // TODO split to some standalone file-io class
    // TODO beautify
    private static void copyStream(InputStream input, OutputStream output)
        throws IOException {

        // Copies in 8 KB chunks until read returns -1, then flushes; neither stream is closed, so
        // the caller keeps ownership of both.
        byte[] buffer = new byte[8192];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        output.flush();
    }

    private static double getAvailableGb (StatFs stats) {
        // Multiplies block count by block size as a double, so the product cannot overflow int,
        // then divides by 2^30 to get gigabytes; for example 262144 blocks of 4096 bytes give 1.0.
        return stats.getAvailableBlocks() * (double) stats.getBlockSize() / 1073741824.0;
    }

    public static String readTextFile(File file) {
        return readTextFile(file, Charset.forName("UTF-8"));
    }

    public static float getFontScale(boolean top) {
        // Scales the user font setting by 1.2 for the top variant and divides by the profile's
        // card limit; for example a setting of 1.0 with a limit of 2 gives 0.6 when top is true
        // and 0.5 when it is false.
        return CoreSettings.getFontScale() *
                (top ? 1.2f : 1) / PublisherProfile.getInstance().getCardLimit();
    }

    /**
     * Reverses the four bytes of an int, so 0x11223344 becomes 0x44332211; applying it twice
     * returns the input.
     */
    public static int byteSwap(int x) {
        return ((x >>> 0) & 0xFF) << 24 | ((x >>> 8) & 0xFF) << 16 | ((x >>> 16) & 0xFF) << 8 | ((x >>> 24) & 0xFF) << 0;
    }

    /**
     * Looks for another dictionary word list in the same East Asian language and with the same
     * options whose alphabet matches the script of the query. It returns -1 when the list's
     * language is not Chinese, Japanese or Korean, when no list matches, or when the match is the
     * input list itself.
     */
    public static int findMatchingWordList(Dictionary dictionary, int wordListId, String query) {
        // The engine reports language codes in byte-swapped form, so the Language ids are swapped
        // here before they are compared.
        final int eastAsians[] = {
                byteSwap(Language.Chinese.id),
                byteSwap(Language.Japanese.id),
                byteSwap(Language.Korean.id)
        };

        com.evrivo.wrappers.engine.ListInfo wordListInformation = dictionary.getWordList(wordListId);
        int language = wordListInformation.getLanguageCode();

        int languageIndex = 0;
        for (; languageIndex < eastAsians.length; languageIndex++) {
            if (eastAsians[languageIndex] == language) {
                break;
            }
        }
        if (languageIndex >= eastAsians.length){
            // language of dictionary is not one of eastAsians languages
            return -1;
        }

        int options = wordListInformation.getOptions();
        com.evrivo.wrappers.engine.AlphabetType alphabet;
        // A null query is treated as empty, which makes the alphabet Unknown and hands the choice
        // to the per-language default below.
        if (query == null){
            query = "";
        }
        else {
            query = query.trim();
        }
        if (query.length() > 0){
            alphabet = dictionary.getAlphabetByText(query);
        }
        else {
            // alphabet is unknown
            alphabet = com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Unknown;
        }

        // An alphabet that does not belong to the language is replaced by that language's default
        // script. For example, an empty query on Chinese falls back to Hierogliph, while a Pinyin
        // query keeps Pinyin.
        if (eastAsians[languageIndex] == byteSwap(Language.Chinese.id)){
            if (alphabet != com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Chin_Pinyin && alphabet != com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Chin_Hierogliph){
                alphabet = com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Chin_Hierogliph;
            }
        } else if (eastAsians[languageIndex] == byteSwap(Language.Japanese.id)){
            if (alphabet != com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Japa_Kana && alphabet != com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Japa_Kanji && alphabet != com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Japa_Romanji){
                alphabet = com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Japa_Kana;
            }
        } else if (eastAsians[languageIndex] == byteSwap(Language.Korean.id)){
            if (alphabet != com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Kore_Hangul && alphabet != com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Kore_Pinyin){
                alphabet = com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Kore_Hangul;
            }
        }

        // Takes the first list that matches type, language, options and alphabet. For example, if
        // the input is list 0 in Chinese Hierogliph and the query is Pinyin, list 1 in Pinyin is
        // returned; an empty query matches list 0 itself and yields -1.
        int wordListCount = dictionary.getWordListCount();
        int listNum = 0;
        for (; listNum < wordListCount; listNum++){
            wordListInformation = dictionary.getWordList(listNum);
            if (
                                    wordListInformation.getType() == JNIEngine.eWordListType.DICTIONARY &&
                                    wordListInformation.getLanguageCode() == language &&
                                    wordListInformation.getOptions() == options &&
                                    dictionary.getAlphabetType(listNum) == alphabet
            ){
                break;
            }
        }

        if (listNum >= wordListCount || listNum == wordListId){
            return -1;
        }

        return listNum;
    }

    /**
     * Reads the whole file into memory and decodes it with the given charset; when the file is
     * missing or cannot be read it returns the initial value, and the error is only printed.
     */
    private static String readTextFile(File file, Charset charset) {
        String resultText = "";
        try {
            InputStream input = null;
            ByteArrayOutputStream output = null;
            try {
                input = new FileInputStream(file);
                output = new ByteArrayOutputStream();

                copyStream(input, output);

                resultText = output.toString(charset.name());
            } catch (FileNotFoundException fileEx) {
                fileEx.printStackTrace();
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            } finally {
                // The output is closed before the input; an IOException thrown while closing is
                // swallowed by the outer catch, so the decoded text is still returned.
                if (null != output){
                    output.close();
                }
                if (null != input){
                    input.close();
                }
            }
        } catch (IOException ioEx) {
            //nothing
        }

        return resultText;
    }

    /**
     * Overwrites the file instead of appending to it, and encodes the text with the platform
     * default charset rather than the UTF-8 that readTextFile decodes with. Write errors are
     * logged and not rethrown.
     */
    public static void writeTextFile(String text, String filePath) {
        BufferedInputStream is = new BufferedInputStream(new ByteArrayInputStream(text.getBytes()));
        BufferedOutputStream os = null;
        try {
            final File file = new File(filePath);
            os = new BufferedOutputStream(new FileOutputStream(file, false));
            int length;
            byte[] buffer = new byte[8 * 1024];
            while ((length = is.read(buffer, 0, 8 * 1024)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException ioEx) {
            Log.w("shdd", "Utils.textToFile", ioEx);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                is.close();
            } catch (IOException ioEx) {
                //nothings
            }
        }
    }

    // Wraps stress marks into styled spans; in HTML mode on API 19+ the text is returned unchanged.
    public static String formatStressMarks(String text, boolean asHtml) {
        if (asHtml && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return text;
        }
        // Finds the first character that needs rewriting; in HTML mode a mark over 'i' also
        // counts. Everything before it is copied through unchanged.
        int start;
        for (start = 0; start < text.length(); start++) {
            char ch = text.charAt(start);
            if (StressMarks.isCombiningMark(ch) || StressMarks.isMarkOverI(ch) && asHtml) {
                break;
            }
        }
        // a mark over 'i' is rendered together with that 'i'
        if (start > 0 && start < text.length() && asHtml && text.charAt(start - 1) == 'i'
                && StressMarks.isMarkOverI(text.charAt(start))) {
            start--;
        }
        if (start >= text.length()) {
            return text;
        }
        // Outside HTML mode, combining marks are dropped. In HTML mode each mark replaces the
        // character before it with a span that wraps that character. For example, "ab" followed by
        // a combining mark becomes "a" plus a span around "b" whose class comes from the mark and
        // from "b".
        StringBuffer buffer = new StringBuffer(text.substring(0, start));
        for (int i = start; i < text.length(); i++) {
            char ch = text.charAt(i);
            char next;
            // An 'i' followed by a mark over 'i' is emitted as a single span holding a transparent
            // 'i', and i is advanced so the mark is not processed a second time.
            if (ch == 'i' && i < text.length() - 1 && asHtml
                    && StressMarks.isMarkOverI(next = text.charAt(i + 1))) {
                buffer.append("<span shdd-spec class='pr ");
                buffer.append(StressMarks.getMarkOverIClass(next));
                buffer.append("'><font color='transparent'>i</font></span>");
                i++;
            } else if (!StressMarks.isCombiningMark(ch)) {
                buffer.append(ch);
            } else if (asHtml) {
                buffer.replace(buffer.length() - 1, buffer.length(),
                        "<span shdd-spec class='pr " + StressMarks.getCombiningMarkClass(ch, text.charAt(i - 1)) + "'>"
                                + text.charAt(i - 1) + "</span>");
            }
        }
        return buffer.toString();
    }


    public static boolean isFeatureEnabled(){
        // True only when both hold: the active publisher profile is a ShiftedDateProfile and the
        // build is a premium one.
        return PublisherProfile.getInstance() instanceof ShiftedDateProfile &&
                ShiftedDateProfile.isPremiumBuild();
    }

    /**
     * Compares the product's asset file name, ignoring case, against the cached listing of the
     * build-flavor folder that getBuildFlavor selects for this type.
     */
    public static boolean hasAssetFile(Context appContext, DictionaryProduct dictionary, ProductType forType) {
        boolean result = false;

        String assetBuildFolder = getBuildFlavor(forType);

        for (String assetName : listAssetsCached(appContext, assetBuildFolder)) {
            if (assetName.equalsIgnoreCase(forType.sdcFileName(dictionary))) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static boolean hasAssetFile(Context appContext, ProductType forType) {
        return hasAssetFile(appContext, LaunchApplication.getCurrentProduct(), forType);
    }

    /**
     * With a special offer every type maps to "full". Otherwise WORDFORM1, WORDFORM2 and DICT map
     * to "promo", DEMO_DICT maps to "demo", and any other type keeps the empty path, which is the
     * asset root.
     */
    private static String getBuildFlavor(ProductType forType) {
        // TODO encapsulate build info somehow
        String assetBuildFolder = "";

        if (AppHelper.hasSpecialOffer()) {
            assetBuildFolder = "full";
        } else {
            switch (forType) {
                case WORDFORM1:
                case WORDFORM2:
                case DICT:
                    assetBuildFolder = "promo";
                    break;
                case DEMO_DICT:
                    assetBuildFolder = "demo";
                    break;
            }
        }
        return assetBuildFolder;
    }

    public static Bundle createWordBundle(WordItem item) {
        return createWordBundle(item, (Bundle) null);
    }

    // TODO why bundle is not WordBundle?
    public static Bundle createWordBundle(WordItem item, Bundle params) {
        // The params are copied in last, so any "type" or "item" keys they contain override the
        // values set here.
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", TranslationMode.ITEM);
        bundle.putSerializable("item", item);
        if (params != null) {
            bundle.putAll(params);
        }
        return bundle;
    }

    public static Bundle createWordQueryBundle(String query, int itemCode) {
        Bundle queryBundle = new Bundle();
        queryBundle.putSerializable("type", TranslationMode.WORD);
        // The item code is stored as the list id and the index is set to -1; an item code of -1
        // therefore produces an item that isValidItem rejects.
        queryBundle.putSerializable("item", new WordItem().setWord(query).setListId(itemCode).setIndex(-1));
        return queryBundle;
    }

    public static boolean isWordValid(Dictionary activeDictionary, WordItem word) {
        final String text = word.getText();
        // Valid only when the text is non-empty and the dictionary holds it at the word's index.
        return !TextUtils.isEmpty(text) && word.getCount() >= 0
                && activeDictionary.compareTexts(text, activeDictionary.getWordText(word.getCount())) == 0;
    }

    public static boolean isWordValid(Dictionary activeDictionary, String word) {
        // Looks the text up in the dictionary first; the comparison check runs only when the
        // lookup returned an item with a real list id.
        final WordItem wordItem = activeDictionary.getWordItem(word, -1, false);
        return isValidItem(wordItem) && isWordValid(activeDictionary, wordItem);
    }

    public static boolean isValidItem(WordItem item) {
        // A list id of -1 is the marker for an item that does not point into any word list.
        return item != null && item.getListId() != -1;
    }

    public static boolean hasPprsmDictionary(Context appContext) {
        boolean result = false;

        // Searches the root asset listing, through the same cache as hasAssetFile, for the named
        // file, ignoring case.
        for (String assetName : listAssetsCached(appContext, "")) {
            if (assetName.equalsIgnoreCase("pprsm.dt")) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static boolean isXmlOrSvg(byte[] data) {
        boolean result = false;
        // Data shorter than the first marker is rejected before any comparison. Otherwise the
        // leading bytes are compared with each marker in turn, and the first full match is enough.
        if (data != null && data.length >= xmlSvgMarkers[0].length) {
            for (byte[] marker : xmlSvgMarkers) {
                boolean missMatched = false;
                for (int index = 0; index < marker.length; index++) {
                    if (marker[index] != data[index]) {
                        missMatched = true;
                        break;
                    }
                }
                if (!missMatched) {
                    result = true;
                    break; // if matches one -> enough
                }
            }
        }
        return result;
    }


    public static int getHighlightColor(Context context) {
        // Reads TextView's private highlight field by reflection from a fresh view. If that fails
        // for any reason, the fixed fallback is cached in its place.
        if (highlightColor == 0){
            try {
                TextView textView = new TextView(context);
                Field field = TextView.class.getDeclaredField("mHighlightColor");
                field.setAccessible(true);
                highlightColor = field.getInt(textView);
            } catch (Exception e) {
                e.printStackTrace();
                highlightColor = -154;
            }
        }

        return highlightColor;
    }


    /**
     * Opens the same flavor-folder path that hasAssetFile checks and returns where that asset
     * starts inside its container, closing the descriptor afterwards. Any failure, such as a
     * missing asset, is rethrown as IllegalStateException.
     */
    public static long getAssetOffset(Context appContext, DictionaryProduct dictionary, ProductType forType) {
        try {
            final String assetPath = AppUtils.getBuildFlavor(forType) + "/" +
                    forType.sdcFileName(dictionary);
            final AssetFileDescriptor assetFd = appContext.getAssets().openFd(assetPath);
            try {
                return assetFd.getStartOffset();
            } finally {
                assetFd.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static long getAssetOffset(Context appContext, ProductType forType) {
        return getAssetOffset(appContext, LaunchApplication.getCurrentProduct(), forType);
    }

    /**
     * Emits the four bytes from most to least significant as characters; for example 0x41424344
     * gives "ABCD".
     */
    public static String unpackFourCharCode (int code) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 4; i++) {
            sb.append((char)((code >> (32 - (i + 1) * 8)) & 0xFF));
        }

        return sb.toString();
    }

    /**
     * Inverse of unpackFourCharCode. The string needs at least four characters, only the low 8
     * bits of each are kept, and characters after the fourth are ignored; for example "ABCD" gives
     * 0x41424344.
     */
    public static int packFourCharCode (String code) {
        int result = 0;

        for (int i = 0; i < 4; i++) {
            result |= (code.charAt(i) & 0xFF) << (32 - (i + 1) * 8);
        }

        return result;
    }

    public static Language getCurrentLocale() {
        // The locale comes from the app's locale string resource, not from the device settings.
        return Language.fromLocale(
                LaunchApplication.getInstance().getString(R.string.locale)
        );
    }

    public static int getLocaleId() {
        // Byte-swapped so that it matches the engine's form of language ids, which getNativeName
        // and getNativeLocaleName pass on.
        return byteSwap(getCurrentLocale().id);
    }

    public static Typeface getDefaultTypeface(Context appContext) {
        if (dejaVuTypeface == null) {
            // Uses the application context's assets so that the cached typeface does not depend on
            // the context passed in first.
            dejaVuTypeface = Typeface.createFromAsset(appContext.getApplicationContext().getAssets(), "fonts/DejaVuSans.ttf");
        }
        return dejaVuTypeface;
    }

    /**
     * Tries the normal library lookup first; if that fails, it loads the given file name from the
     * app's native library directory. For example, with file "libfoo.so" it loads the directory
     * path followed by "/libfoo.so".
     */
    public static void loadNativeLibrary (String name, String file) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError ule) {
            ule.printStackTrace();
            StringBuilder sb = new StringBuilder();

            Context appContext = LaunchApplication.getInstance();

            String path;

            if (nativeLibDir != null){
                path = nativeLibDir;
            } else {
                // Before API 9 the directory is built from the fixed data path and the package
                // name; from API 9 on it comes from ApplicationInfo.nativeLibraryDir.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
                    path = "/data/data/" + appContext.getPackageName() + "/lib";
                    nativeLibDir = path;
                }
                else {
                    path = appContext.getApplicationInfo().nativeLibraryDir;
                    nativeLibDir = path;
                }
            }

            sb.append(path).append("/").append(file);

            System.load(sb.toString());
        }
    }

    /**
     * The cached array is returned as is, so every caller of the same path shares one array. A
     * listing failure returns an empty array and is not stored in the cache.
     */
    public static String[] listAssetsCached(Context context, String directoryPath) {
        String[] candidates;
        if (assetListCache.containsKey(directoryPath)) {
            candidates = (String[]) assetListCache.get(directoryPath);
        } else {
            try {
                candidates = context.getAssets().list(directoryPath);
                assetListCache.put(directoryPath, candidates);
            } catch (Exception e) {
                e.printStackTrace();
                candidates = new String[]{};
            }
        }
        return candidates;
    }

    /**
     * Every key of params is copied into the intent extras, so bundles from createWordBundle or
     * createWordQueryBundle become the extras TranslationActivity receives.
     */
    public static void startTranslation(Activity source, Bundle params) {
        final Intent launchIntent = new Intent(source, TranslationActivity.class);
        launchIntent.putExtras(params);
        source.startActivity(launchIntent);
    }

    // TODO everything with Activity should be moved in some abstract view helper
    public static void attachJsEngine(Activity context, WebView webView) {
        // Exposes the engine to page scripts under the name "_shdd_js_engine"; WebView makes an
        // added interface visible only from the next page load onward, so this has to be called
        // before loading content.
        webView.addJavascriptInterface(new ShddJSEngine(context), "_shdd_js_engine");
    }

    // TODO do not pass activity, declare minimal method set instead :: ContextThemeWrapper is OK
    // until abstract view helper introduced
    public static void openWord(Activity source, WordItem word) {
        startTranslation(source, AppUtils.createWordBundle(word, (Bundle) null));
    }

    public static void openStorePage(Activity source, String packageId) {
        // The GOOGLE case opens the market app only when isMarketInstalled confirms it. Otherwise
        // it falls through to default, which opens the web details page for the same package id.
        switch (AppStore.current) {
            case SAMSUNG:
                source.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" + packageId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case GOOGLE:
                if (isMarketInstalled(source)) {
                    source.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                }
            default:
                AppUtils.openUrl(source, "http://market.android.com/details?id=" + packageId);
        }
    }

    // TODO use proper wrapper around current app region
    public static void openWordQuery(Activity source, String query, int queryType) {
        startTranslation(source, AppUtils.createWordQueryBundle(query, queryType));
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shows the toast for Toast.LENGTH_SHORT.
     */
    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        // Builds a custom toast view from R.layout.toast, which must contain the message text view
        // and the image view that the ids below look up.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast, null);
        TextView msgLabel = (TextView) layout.findViewById(R.id.message);
        msgLabel.setText(text);
        ImageView view = (ImageView) layout.findViewById(R.id.BilderToast);
        view.setImageResource(R.drawable.icon);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        toast.show();
    }

    public static void sendEmail(Context context, String toAddress, String subject, String message) {
        // Subject and body are URI-encoded so that spaces and '&' do not break the query; the
        // address is inserted as given.
        Uri uri = Uri.parse("mailto:" + toAddress +
                "?subject=" + Uri.encode(subject) +
                "&body=" + Uri.encode(message));
        context.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
    }

    public static void startBuy(ActionBarActivity activity, DictionaryProduct dictionary) {
        // Sends the analytics hit first, then sets the pending buy event before launching the
        // find-dictionary screen, so the event is already set when that screen starts.
        LaunchApplication.getInstance().getAnalytics().sendCommerceHit(new ProductItem(dictionary), CommerceAction.GO_TO_BUY, "FROM: " + activity.getClass().getSimpleName());
        NavigationEvent.setPending(NavigationEvent.INITIATE_BUY_PRODUCT, dictionary);
        ActivityNavigator.launchScreen(activity, GameType.FIND_DICTIONARY_STATE);
    }

    public static void updateButtonVisibility(WordItem item, ItemViewHolder viewHolder) {
        // The sound button shows only when the profile enables sound, the item has a sound id
        // other than -1, and no sound file is attached to it.
        viewHolder.soundView.setVisibility(
                PublisherProfile.getInstance().isSoundEnabled()
                        && item.getSoundId() != -1
                        && item.getSoundFile() == null ? View.VISIBLE : View.GONE
        );
    }

    public static Spanned loadHtmlWithImages(Context appContext, int template, int textColor, Map<String, Integer> images) {

        Html.ImageGetter getter = new ColoredImageGetter(images, appContext, textColor);
        // TODO is really needed?
        String cardContent = appContext.getString(template);
        // Each image key found in the template text is replaced by an img tag whose src is the
        // URL-encoded key; ColoredImageGetter then turns those sources into drawables. A key that
        // cannot be encoded is skipped.
        for (String resourceName : images.keySet()) {
            try {
                String imageTag = String.format("<img src=\"%s\"/>", URLEncoder.encode(resourceName, "UTF-8"));
                cardContent = cardContent.replace(resourceName, imageTag);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return Html.fromHtml(cardContent, getter, null);
    }

    public static final String getNativeName(Dictionary dictionary) {
        // Asks the current word list for its name in the app locale, using the byte-swapped locale
        // id.
        return dictionary.getCurrentWordListInfo().getLocalizedName(AppUtils.getLocaleId(), 2);
    }

    public static final String getNativeLocaleName(Dictionary dictionary) {
        return dictionary.getEngineConfig().getString(AppUtils.getLocaleId(), 3);
    }

    public static final String getAlphabetName(Dictionary dictionary, Language codeLanguage) {
        // Same lookup as getNativeName, but keyed by the given language instead of the app locale.
        return dictionary.getCurrentWordListInfo().getLocalizedName(byteSwap(codeLanguage.id), 2);
    }

    /**
     * Returns null when the package manager cannot find the app's own package.
     */
    public static String getApkPath(Context appContext) {
        String appPath = null;

        PackageManager pm = appContext.getPackageManager();

        try {
            appPath = pm.getApplicationInfo(appContext.getPackageName(), 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appPath;
    }

    public static float getDefaultFontScale() {
        // Uses the top variant, so the result includes the 1.2 factor.
        return getFontScale(true);
    }

    public static boolean isLgP920Device() {
        return "LG-P920".equals(Build.MODEL);
    }

    // TODO check if need to be moved to other helper
    private static String getVersionName(Context appContext) {
        // Failure to find the app's own package is treated as fatal and rethrown, so the initial
        // value is never returned when that happens.
        String version = "0.0";
        try {
            version = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Can't receive own app version name", e);
        }
        return  version;
    }

    public static boolean isMarketInstalled(Context context) {
        boolean installed = false;
        try {
            PackageManager pm = context.getPackageManager();
            // Throws, and ends up returning false, when com.android.vending is not installed. The
            // check also requires the first activity that resolves a market details URL to belong
            // to that package.
            pm.getApplicationInfo("com.android.vending", 0);
            List<ResolveInfo> list = pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + context.getPackageName())), 0);
            ResolveInfo rInfo;
            if (list != null && list.size() != 0 && (rInfo = list.get(0)) != null && rInfo.activityInfo != null) {
                installed = "com.android.vending".equals(rInfo.activityInfo.packageName);
            }
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    public static String getAppVersionSummary(Context context) {
        // Joins the catalog name and the version name with ", ", and appends the current product's
        // display name, stripped of HTML markup, only when the catalog has more than one product.
        return new StringBuilder()
                .append(CatalogConfig.getInstance().getName())
                .append(", ")
                .append(getVersionName(context))
                .append(CatalogConfig.getInstance().hasSingleProduct() ? "" :
                        (", " + Html.fromHtml(LaunchApplication.getCurrentProduct().getDisplayName(" "))))
                        .toString();
    }

    /**
     * Each line has the form "label: value;" after a title line. If the package lookup fails, the
     * lines appended before the failure are still returned.
     */
    public static String buildSupportInfo(Context context) {
        StringBuilder mailtext = new StringBuilder();
        try {
            mailtext.append('\n');
            mailtext.append(context.getString(R.string.device_information_mail_title)).append("\n");
            mailtext = appendMailLine(context, mailtext, R.string.android_version_mail_text, Build.VERSION.RELEASE);
            mailtext = appendMailLine(context, mailtext, R.string.support_mail_text_device_model, Build.MANUFACTURER + " " + Build.MODEL);
            String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            mailtext = appendMailLine(context, mailtext, R.string.support_mail_text_dictionary_version, appVersion);
            mailtext = appendMailLine(context, mailtext, R.string.support_mail_text_package_name, context.getPackageName());
            DecimalFormat df = new DecimalFormat("#.##");
            // External space is reported only when storage is mounted; otherwise the "not mounted"
            // text takes its place. Sizes are rounded to at most two decimals by the "#.##"
            // pattern.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
                double sdAvailable = getAvailableGb(stats);
                mailtext = appendMailLine(context, mailtext, R.string.support_mail_text_external_space, df.format(sdAvailable) + " Gb");
            } else {
                mailtext = appendMailLine(context, mailtext, R.string.support_mail_text_external_space, context.getString(R.string.support_mail_text_card_not_mounted));
            }
            StatFs statstwo = new StatFs(Environment.getDataDirectory().getPath());
            double sdAvailable2 = getAvailableGb(statstwo);
            mailtext = appendMailLine(context, mailtext, R.string.support_mail_text_internal_space, df.format(sdAvailable2) + " Gb");
            // The resolution is written as height followed by width.
            mailtext = appendMailLine(context, mailtext, R.string.support_mail_text_screen_resolution, (context.getResources().getDisplayMetrics().heightPixels + "x" + context.getResources().getDisplayMetrics().widthPixels));
            mailtext = appendMailLine(context, mailtext, R.string.support_mail_text_search_engine, String.format("Evrivo™ %d", Native.getEngineVersion()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mailtext.toString();
    }

    private static StringBuilder appendMailLine(Context appContext, StringBuilder mailContent, int template, String content) {
        // Appends to the builder it was given and returns that same builder, so reassigning the
        // result in the caller changes nothing.
        return mailContent.append(appContext.getString(template)).append(": ").append(content).append(";\n");
    }

    public static Bundle getAppMetaData(Context context) {
        Bundle result;
        // Only a non-null metadata bundle is cached. A missing own package is rethrown as
        // IllegalAccessError carrying the original message.
        if( appMetaData != null ) {
            result = appMetaData;
        }
        else {
            try {
                result = appMetaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalAccessError(e.getMessage());
            }
        }
        return result;
    }
}
