/*
 * Tracks and drives dictionary and sound downloads through one shared instance that wraps a
 * Downloader. Status queries go from a cached asset check, to the downloader's live requests, to
 * files of the expected size on each storage, and cache the result per product URL in
 * downloadStates until a delete or clearStates drops it. Static helpers pick a destination
 * storage, either automatically or through a chooser dialog, then hand it to a Transformer or
 * start the download. Delete and pause methods cancel requests, remove files and saved paths, and
 * tell DownloadStateListener2 listeners.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvibex.component.http_downloader.DownloadInfo;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.Downloader;
import com.torvibex.component.http_downloader.Request;
import com.torvibex.component.http_downloader.Status;
import com.torvibex.component.http_downloader.Utils;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Language;
import com.evrivo.core.UserAgent;
import com.evrivo.publisher.PublisherProfile;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadManager {
    /**
     * Maps a product URL to the DictEntry last computed by getStatus; an entry stays until
     * syncDownloading sees the URL downloading, a delete removes it, or clearStates empties the
     * map.
     */
    HashMap downloadStates;
    private Downloader downloader;
    /**
     * Maps a URL to the DownloadInfo of a download the downloader holds; only syncDownloading adds
     * entries, while it and the delete methods remove them.
     */
    private HashMap downloadInfos;
    /**
     * Maps a URL to ASSETS or MISSED from the asset lookup in getStatus; no method here removes
     * entries, so assets are scanned once per URL for the manager's lifetime.
     */
    private HashMap statusCache;
    /**
     * Created lazily by getInstance.
     */
    private static DownloadManager instance;
    Context context;

    private DownloadManager(Context context) {
        this.context = context;
        // The notification helper and the state listener both receive this manager, so downloader
        // callbacks can reach its maps.
        downloader = new Downloader(this.context, new NotificationHelper(this, (byte) 0));
        downloader.setListener(new DownloadStateListener(this));
        // A capacity of 50 only sizes the maps initially; they grow past it as needed.
        downloadInfos = new HashMap(50);
        statusCache = new HashMap(50);
        downloadStates = new HashMap(50);
    }

    /**
     * Label in the download wording, with the size taken from the type's own metadata and no
     * strikethrough.
     */
    public static SpannableStringBuilder buildSizeText(Context context, DictionaryProduct product, ProductType type, TextView textView, Float smallerSize, Float textAlpha) {
        return buildSizeTextFull(context, true, product, type, textView, smallerSize, textAlpha, false, type.size(product));
    }

    /**
     * Label in the downloaded wording, struck through end to end, showing a size the caller
     * supplies instead of the type's size.
     */
    public static SpannableStringBuilder buildStrikethroughSizeText(Context context, DictionaryProduct product, ProductType type, TextView textView, Float smallerSize, Float textAlpha, Long size) {
        return buildSizeTextFull(context, false, product, type, textView, smallerSize, textAlpha, true, size);
    }

    /**
     * isNeedSizeText picks the download or downloaded wording; smallerSize and textAlpha each
     * apply only when non-null and within 0 to 1, and are otherwise ignored.
     */
    private static SpannableStringBuilder buildSizeTextFull(Context context, boolean isNeedSizeText, DictionaryProduct product, ProductType type, TextView textView, Float smallerSize, Float textAlpha, boolean canStrikeThrough,
            Long size) {
        String text;
        // Only DICT, SOUND1 and SOUND2 have label templates; any other type throws
        // IllegalArgumentException.
        if(type == ProductType.DICT) {
            text = context.getString(PublisherProfile.getInstance().getDownloadLabelRes(context, isNeedSizeText, product));
        } else if(type.isAnyOf(ProductType.SOUND1, ProductType.SOUND2)) {
            text = context.getString(isNeedSizeText ? R.string.download_sound : R.string.downloaded_sound).replace("%lang%", context.getString(
                    AppHelper.getLangStringId(context.getResources(), Language.fromId(type.language(product)).code)));
        } else {
            throw new IllegalArgumentException();
        }

        // The placeholder position is taken before replacement, so the spans start where the
        // formatted size begins and run for its length; the template must contain %size% when a
        // span is requested, since -1 is not a valid span start.
        int indexOf = text.indexOf("%size%");
        String formatFileSize = AppHelper.formatFileSize(size);
        text = text.replace("%size%", formatFileSize);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        if(textAlpha != null && textAlpha <= 1f && textAlpha >= 0f) {
            // Scales only the alpha byte of the view's current color and keeps its RGB; e.g.
            // 0xFF336699 with textAlpha 0.5 gives 255 * 0.5 = 127.5, cast to 127 (0x7F), so the
            // size is drawn in 0x7F336699.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(((int) (((textView.getCurrentTextColor() >>> 24) & 0xFF) * textAlpha) << 24) | (textView.getCurrentTextColor() & 0xFFFFFF)), indexOf, formatFileSize
                    .length() + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(smallerSize != null && smallerSize <= 1f && smallerSize >= 0f) {
            spannableStringBuilder.setSpan(new RelativeSizeSpan(smallerSize), indexOf, formatFileSize.length() + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(canStrikeThrough) {
            // The strikethrough covers the whole label, not just the size.
            spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Reads and consumes the saved path: the llbf_ key is removed as soon as a non-empty value is
     * found, so a second call returns null; commit writes synchronously.
     */
    static String takeSavedPath(DictionaryProduct product) {
        String pathInStorage = PreferencesHelper.get(LaunchApplication.getInstance(), PreferencesHelper.Bases).getString("llbf_" + product.code, null);
        if(!TextUtils.isEmpty(pathInStorage)) {
            PreferencesHelper.get(LaunchApplication.getInstance(), PreferencesHelper.Bases).edit().remove("llbf_" + product.code).commit();
        }
        return pathInStorage;
    }

    /**
     * Built on first call with the application object as context, so the manager holds no
     * Activity.
     */
    public static DownloadManager getInstance() {
        if(instance == null) {
            instance = new DownloadManager(LaunchApplication.getInstance());
        }
        return instance;
    }

    /**
     * Adds internal storage as a choice when the writable list has neither internal nor default
     * storage, then leaves the choice to ManageBasesDialog with retry and check callbacks.
     */
    public static void downloadWithPrompt(final Activity activity, final DictionaryProduct product, final Transformer transformer, final Runnable onDialogDismiss) {
        LinkedList dicts = DictionaryValidator.getWritableStorages();
        if(!DictionaryValidator.containsInternal(dicts) && !DictionaryValidator.containsDefault(dicts)) {
            dicts.add(DictionaryValidator.internalStorage);
        }
        ManageBasesDialog.show(activity, product, dicts, onDialogDismiss, new RetryCallback(transformer, activity, product, onDialogDismiss), new DictionaryCheckCallback(activity, transformer, onDialogDismiss));
    }

    public static void showDestinationDialog(Activity activity, DictionaryProduct product, ProductType type, Transformer transformer) {
        LinkedList<DictionaryInfo> dicts = DictionaryValidator.getWritableStorages();
        // The chooser is shown for two or more writable storages, or for exactly one that is
        // removable and not primary; a lone primary or non-removable storage, or none, goes to the
        // else branch without a dialog.
        if(!dicts.isEmpty() && (dicts.size() != 1 || !dicts.getFirst().isPrimary && dicts.getFirst().isRemovable)) {
            if(AppHelper.checkNetworkAvailable(activity)) {
                // With internal storage appended, a single removable card still yields two
                // choices.
                if(!DictionaryValidator.containsInternal(dicts) && !DictionaryValidator.containsDefault(dicts)) {
                    dicts.add(DictionaryValidator.internalStorage);
                }
                Dialog destinationDialog;
                DownloadCheckCallback downloadCheckCallback = new DownloadCheckCallback(type, product, activity, transformer);
                final View inflate = LayoutInflater.from(activity).inflate(R.layout.download_destination, null);
                LinearLayout ll = new LinearLayout(activity);
                ll.setOrientation(LinearLayout.VERTICAL);
                ((ScrollView) inflate.findViewById(R.id.scroll)).addView(ll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int i = 0;
                int j = 0;

                // j counts internal-like entries (the internal storage, primary or non-removable)
                // and i counts removable non-primary ones, so a title gets a number only when its
                // kind repeats.
                for(DictionaryInfo info : dicts) {
                    if(info == DictionaryValidator.internalStorage || info.isPrimary) {
                        j++;
                    } else if(info.isRemovable) {
                        i++;
                    } else {
                        j++;
                    }
                }

                int internalIndex = 0;
                int externalIndex = 0;
                for(DictionaryInfo info2 : dicts) {
                    LayoutInflater.from(activity).inflate(R.layout.download_destionation_storage, ll);
                    View storage = ll.getChildAt(ll.getChildCount() - 1);
                    storage.setTag(info2);
                    TextView titleTextView = (TextView) storage.findViewById(R.id.title);
                    // Example: two internal-like storages and one card give j = 2 and i = 1, so
                    // the titles read internal (1), internal (2) and an unnumbered external label,
                    // numbered in list order.
                    titleTextView.setText((info2 == DictionaryValidator.internalStorage || info2.isPrimary || !info2.isRemovable ? activity.getString(R.string.download_destionation_internal) + (j > 1 ? " (" + ++internalIndex + ")" : "") : activity.getString(R.string.download_destionation_external) + (i > 1 ? " (" + ++externalIndex + ")" : "")));
                    ManageBasesDialog.updateSpaceBar(info2, storage);
                    // A storage qualifies when its file system can hold the bytes the type still
                    // lacks on it.
                    boolean isFree = Utils.hasEnoughFreeSpaceInFileSystemFor(new File(info2.path), type.missingBytes(product, info2));
                    // The layout's tag holds the first row with room; that row is preselected and
                    // focused, and later rows in this loop never replace it.
                    if(ll.getTag() == null && isFree) {
                        storage.setSelected(true);
                        storage.requestFocus();
                        ll.setTag(storage);
                    }
                    // Rows without room cannot take focus and their radio is disabled, though they
                    // still get a click listener that is told isFree.
                    storage.setFocusable(isFree);
                    storage.findViewById(R.id.radio).setEnabled(isFree);
                    storage.setOnClickListener(new SelectTagClickListener(isFree, activity, ll, storage));
                }
                destinationDialog = new ContainerDialog(activity);
                destinationDialog.setCancelable(true);
                destinationDialog.setCanceledOnTouchOutside(false);
                destinationDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                View ok = inflate.findViewById(R.id.ok);
                // If no storage has room, OK stays disabled and gets no listener, so the dialog
                // can only be cancelled.
                ok.setEnabled(ll.getTag() != null);
                if(ok.isEnabled()) {
                    ok.setOnClickListener(new ConfirmDismissClickListener(downloadCheckCallback, ll, destinationDialog));
                }
                destinationDialog.show();
            }
        } else {
            // With no writable storage the internal storage is used, otherwise the single listed
            // one; space is checked before network, and the transformer runs only when both pass.
            DictionaryInfo storage = dicts.isEmpty() ? DictionaryValidator.internalStorage : dicts.getFirst();
            if(AppHelper.hasEnoughSpace(activity, product, storage, type) && AppHelper.checkNetworkAvailable(activity)) {
                transformer.transform(storage);
            }
        }
    }

    /**
     * Written under the same llbf_ key that takeSavedPath and getStatus read.
     */
    static void savePath(DictionaryProduct product, String path) {
        PreferencesHelper.get(LaunchApplication.getInstance(), PreferencesHelper.Bases).edit().putString("llbf_" + product.code, path).commit();
    }

    /**
     * Makes the product current only when the demo download was actually queued.
     */
    public static boolean downloadDemoIfNeeded(Activity activity, DictionaryProduct product) {
        boolean isDownloaded = downloadToFreeStorage(activity, product, ProductType.DEMO_DICT);
        if(isDownloaded) {
            DictionaryLauncher.setCurrentProduct(product);
        }

        return isDownloaded;
    }

    /**
     * Storages are tried in getStorages order, but only the first with enough space is used:
     * without network it returns false rather than trying the next one. The insufficient-space
     * toast appears only when no storage has room.
     */
    public static boolean downloadToFreeStorage(Activity activity, DictionaryProduct product, ProductType type) {
        boolean isDownloaded = false;
        for(final DictionaryInfo info : DictionaryValidator.getStorages()) {
            if(!Utils.hasEnoughFreeSpaceInFileSystemFor(new File(info.path), type.missingBytes(product, info))) {
                continue;
            }
            if(AppHelper.checkNetworkAvailable(activity)) {
                getInstance().startDownload(product, type, info);
                isDownloaded = true;
            }
            return isDownloaded;
        }
        AppHelper.showInsufficientSpaceToast(activity);
        return isDownloaded;
    }

    /**
     * An intent without an info_status extra counts as success.
     */
    public static boolean isSuccessfulIntent(Intent intent) {
        return !intent.hasExtra("info_status") || Status.SUCCESSFULL == intent.getSerializableExtra("info_status");
    }

    /**
     * Reconciles the maps with the downloader for one URL. While the downloader holds a request
     * for it, the cached DictEntry is dropped so status is recomputed later and a non-null info is
     * recorded; otherwise any stored info is discarded. Returns whether the URL is downloading.
     */
    private boolean syncDownloading(String url, DownloadInfo info) {
        if(downloader.hasDownloading(Request.oneTime(url))) {
            downloadStates.remove(url);
            if(info != null) {
                downloadInfos.put(url, info);
            }
            return true;
        }
        downloadInfos.remove(url);
        return false;
    }

    /**
     * Static entry point that runs the private sync on the given manager.
     */
    static boolean syncDownloadingOf(DownloadManager manager, String url, DownloadInfo info) {
        return manager.syncDownloading(url, info);
    }

    public static SpannableStringBuilder buildSizeTextNoStrike(Context context, DictionaryProduct product, ProductType type, TextView textView, Float smallerSize, Float textAlpha) {
        return buildSizeTextFull(context, false, product, type, textView, smallerSize, textAlpha, false, type.size(product));
    }

    /**
     * Location of a type's file for a product, built from the storage path and the type's file
     * name.
     */
    static File destFile(DictionaryProduct product, ProductType type, DictionaryInfo info) {
        return new File(info.path, type.fileName(product));
    }

    /**
     * Consumes the saved llbf_ path and deletes that file; returns false when no path was saved or
     * the delete failed, and the key is removed once a path existed.
     */
    private static boolean deleteSavedPath(DictionaryProduct product) {
        String savedPath = takeSavedPath(product);
        return !TextUtils.isEmpty(savedPath) && new File(savedPath).delete();
    }

    /**
     * types must hold at least three entries. A type without metadata for the product is skipped;
     * any remaining one found as a regular file on any storage returns true at once.
     */
    public static boolean hasDownloadedFile(DictionaryProduct product, ProductType... types) {
        // Only the first three given types are checked
        for(int i = 0; i < 3; i++) {
            final ProductType type = types[i];
            if(!type.hasMeta(product)) {
                continue;
            }
            for(final DictionaryInfo dictionaryInfo : DictionaryValidator.getStorages()) {
                if(destFile(product, type, dictionaryInfo).isFile()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes later getStatus calls recompute from the file system; the asset cache and download
     * infos are kept.
     */
    public static void clearStates() {
        getInstance().downloadStates.clear();
    }

    /**
     * True as soon as one type with metadata has its URL in downloadInfos, so the answer reflects
     * the last syncDownloading call rather than a fresh query to the downloader.
     */
    public static boolean isAnyDownloading(DictionaryProduct product, ProductType... types) {
        boolean isAnyDownloading = false;
        for(final ProductType productType : types) {
            if(productType.hasMeta(product) && getInstance().downloadInfos.containsKey(productType.url(product))) {
                isAnyDownloading = true;
                break;
            }
        }
        return isAnyDownloading;
    }

    /**
     * Keys are collected first and then removed through one editor, so every llbf_ entry goes in a
     * single commit.
     */
    private static void clearSavedPaths() {
        LinkedList keys = new LinkedList();
        for(final Map.Entry entry : PreferencesHelper.get(LaunchApplication.getInstance(), PreferencesHelper.Bases).getAll().entrySet()) {
            if(entry.getKey() != null && ((String) entry.getKey()).startsWith("llbf_")) {
                keys.add(entry.getKey());
            }
        }
        SharedPreferences.Editor editor = PreferencesHelper.get(LaunchApplication.getInstance(), PreferencesHelper.Bases).edit();
        for(final String s : (LinkedList<String>) keys) {
            editor.remove(s);
        }
        editor.commit();
    }

    /**
     * Calls onDownloadReady on each registered listener that is a DownloadStateListener2, skipping
     * others; startDownload and pauseDownloads use it.
     */
    private void notifyStarted() {
        for(final DownloadListener downloadListener : downloader.getListeners()) {
            if(downloadListener instanceof DownloadStateListener2) {
                ((DownloadStateListener2) downloadListener).onDownloadReady();
            }
        }
    }

    /**
     * Calls onDownloadError on each DownloadStateListener2 listener; the delete methods call it
     * only when something was deleted.
     */
    private void notifyFinished() {
        for(final DownloadListener downloadListener : downloader.getListeners()) {
            if(downloadListener instanceof DownloadStateListener2) {
                ((DownloadStateListener2) downloadListener).onDownloadError();
            }
        }
    }

    /**
     * Null unless syncDownloading last saw this URL downloading with a non-null info.
     */
    public final DownloadInfo getDownloadInfo(DictionaryProduct product, ProductType type) {
        return (DownloadInfo) downloadInfos.get(type.url(product));
    }

    public final void addListener(DownloadListener listener) {
        downloader.registerListener(listener);
    }

    public final void removeRequestNotification(Request request) {
        downloader.removeNotification(request);
    }

    /**
     * A sound for the product and type is played before the request is built.
     */
    public final void startDownload(DictionaryProduct product, ProductType type, DictionaryInfo info) {
        PublisherProfile.getInstance();
        PublisherProfile.playDictionarySound(product, type);

        Request request = new Request();
        request.meta.put("product", product);
        request.meta.put("type", type);
        request.url = type.url(product);
        request.destDir = new File(info.path);
        request.destFilename = type.fileName(product);
        request.fileSize = type.size(product);
        request.noIntegrity = true;
        // Demo, word-form and game files download without a notification; every other type shows
        // one.
        request.showNotification = !Arrays.asList(ProductType.DEMO_DICT, ProductType.WORDFORM1, ProductType.WORDFORM2, ProductType.GAME1, ProductType.GAME2).contains(type);

        // The request carries the app's User-Agent header, and listeners are notified only after
        // it is added.
        request.headers = new LinkedList<>();
        request.headers.add(new Pair("User-Agent", UserAgent.get(context)));
        downloader.add(request);
        notifyStarted();
    }

    /**
     * Only removes notifications: for each type with metadata that is not downloading, and, when
     * isPartial is set, only where the status is MISSED. E.g. a DOWNLOADED type loses its
     * notification when isPartial is false but keeps it when true.
     */
    public final void cancelIncomplete(DictionaryProduct product, boolean isPartial) {
        for(final ProductType type : ProductType.values()) {
            if(!type.hasMeta(product)) {
                continue;
            }
            if((getInstance().getStatus(product, type) != DictStatus.DOWNLOADING) && (!isPartial || getStatus(product, type) == DictStatus.MISSED)) {
                downloader.removeNotification(Request.oneTime(type.url(product)));
            }
        }
    }

    /**
     * Tries every ProductType for every product; |= lets every deletion run instead of stopping at
     * the first success, and the result is true if any file was deleted.
     */
    public final boolean deleteFilesForAll(List<DictionaryProduct> products) {
        boolean isDeleted = false;
        for(final DictionaryProduct product : products) {
            ProductType[] types = ProductType.values();
            int length = types.length;
            int k = 0;
            while(k < length) {
                ProductType t = types[k];
                isDeleted |= deleteFilesOf(product, t);
                ++k;
            }
        }
        return isDeleted;
    }

    /**
     * Returns false at once for a type without metadata. Otherwise an active download of the URL
     * is cancelled, the file is deleted from each given storage, the cached state is dropped, and
     * for DICT the saved path file is deleted too.
     */
    public final boolean deleteFiles(DictionaryProduct product, ProductType type, List<DictionaryInfo> dirs) {
        boolean isDeleted = false;
        if(!type.hasMeta(product)) {
            return false;
        }
        String url = type.url(product);
        if(downloadInfos.containsKey(url)) {
            downloader.cancel(Request.oneTime(url));
            downloadInfos.remove(url);
        }
        if(type.hasMeta(product)) {
            isDeleted = false;
            for(final DictionaryInfo info : dirs) {
                isDeleted |= destFile(product, type, info).delete();
            }
        }
        // Dropping the cached entry makes the next getStatus check the file system again.
        downloadStates.remove(url);
        if(type == ProductType.DICT) {
            isDeleted |= deleteSavedPath(product);
        }
        if(isDeleted) {
            notifyFinished();
        }
        return isDeleted;
    }

    /**
     * Pauses each type whose status is DOWNLOADING, notifying listeners once per pause; returns
     * true if anything was paused.
     */
    public final boolean pauseDownloads(DictionaryProduct product, ProductType... types) {
        boolean isDeleted = false;
        for(final ProductType type : types) {
            if(type.hasMeta(product) && getStatus(product, type) == DictStatus.DOWNLOADING) {
                downloader.pause(Request.oneTime(type.url(product)));
                notifyStarted();
                isDeleted = true;
            }
        }
        return isDeleted;
    }

    public final void removeListener(DownloadListener listener) {
        downloader.unregisterListener(listener);
    }

    /**
     * Cancels every tracked download, then removes the files SdcFileFilter accepts from each
     * storage, and clears cached states and all llbf_ paths; statusCache is kept since it only
     * records asset presence.
     */
    public final boolean deleteAll() {
        for(final String url : (Set<String>) downloadInfos.keySet()) {
            downloader.cancel(Request.oneTime(url));
        }
        downloadInfos.clear();
        boolean isDeleted = false;
        for(final DictionaryInfo info : DictionaryValidator.getStorages()) {
            final File dir = new File(info.path);
            final File[] files = dir.listFiles(new SdcFileFilter(this));
            // listFiles returns null when the path is not a readable directory, and such a storage
            // is skipped.
            if(files == null || files.length == 0) {
                continue;
            }
            for(final File f : files) {
                isDeleted |= f.delete();
            }
        }
        downloadStates.clear();
        clearSavedPaths();
        if(isDeleted) {
            notifyFinished();
        }
        return isDeleted;
    }

    public final boolean deleteFilesOf(DictionaryProduct product, ProductType type) {
        return deleteFiles(product, type, DictionaryValidator.getStorages());
    }

    /**
     * Returns the launch request getStatus stored for a found file, NORMAL for a storage file and
     * UPDATE for the saved DICT path; null when the URL is not cached or was found MISSED.
     */
    public final TaskRequest getFileInfo(DictionaryProduct product, ProductType type) {
        final DictEntry dictEntry = (DictEntry) downloadStates.get(type.url(product));
        return (dictEntry == null) ? null : dictEntry.request;
    }

    /**
     * Resolves in order: a cached ASSETS wins; a first call scans the type's asset folder; then
     * come the downloader's live requests, then the cached DictEntry, and only without one the
     * storages and the saved DICT path. Each result found is cached in downloadStates.
     */
    public final DictStatus getStatus(DictionaryProduct product, ProductType type) {
        final String urlPrefix = type.url(product);

        // A cached MISSED only means no asset exists, so it falls through to the checks below.
        if(statusCache.containsKey(urlPrefix)) {
            if(statusCache.get(urlPrefix) == DictStatus.ASSETS) {
                return DictStatus.ASSETS;
            }
        } else {
            boolean existsInAssets = false;
            final String variant = type.variant();
            // A type without a variant has no asset folder and never reports ASSETS.
            if(variant != null) {
                final String requestedFileName = type.sdcFileName(product);
                // Asset names are compared case-insensitively with the type's sdc file name.
                final String[] assets = AppUtils.listAssetsCached(LaunchApplication.getInstance(), variant);
                for(String asset : assets) {
                    if(asset.equalsIgnoreCase(requestedFileName)) {
                        existsInAssets = true;
                        break;
                    }
                }
            }
            if(existsInAssets) {
                statusCache.put(urlPrefix, DictStatus.ASSETS);
                return DictStatus.ASSETS;
            }
            statusCache.put(urlPrefix, DictStatus.MISSED);
        }

        // A live download beats any cached state, and syncDownloading has dropped the cached entry
        // so it is rebuilt once the download ends.
        if(syncDownloading(urlPrefix, null)) {
            return DictStatus.DOWNLOADING;
        } else if(!downloadStates.containsKey(urlPrefix)) {
            for(final DictionaryInfo info : DictionaryValidator.getStorages()) {
                File requestedFile = destFile(product, type, info);
                // A file counts as downloaded only when its length equals the expected size, so a
                // partial file of another length does not.
                if(requestedFile.length() == type.size(product)) {
                    downloadStates.put(urlPrefix, new DictEntry(DictStatus.DOWNLOADED,
                            new TaskRequest(LaunchMode.NORMAL, requestedFile.getAbsolutePath()), (byte) 0));
                    return DictStatus.DOWNLOADED;
                } else if(type.isAnyOf(ProductType.SOUND1, ProductType.SOUND2)) {
                    File requestedSdcFile = new File(info.path, type.sdcFileName(product));
                    if(requestedSdcFile.exists()) {
                        if(requestedSdcFile.length() == type.size(product)) {
                            File fixedFile = new File(info.path, type.fileName(product));
                            if(requestedSdcFile.renameTo(fixedFile)) {
                                requestedSdcFile = fixedFile;
                            }
                            downloadStates.put(urlPrefix, new DictEntry(DictStatus.DOWNLOADED,
                                    new TaskRequest(LaunchMode.NORMAL, requestedSdcFile.getAbsolutePath()), (byte) 0));
                            return DictStatus.DOWNLOADED;
                        }
                        requestedSdcFile.delete();
                    }
                }
            }

            // For DICT, a path saved under llbf_ can stand in for a file on storage.
            if(type == ProductType.DICT) {
                String pathInStorage = PreferencesHelper.get(LaunchApplication.getInstance(), PreferencesHelper.Bases).getString("llbf_" + product.code, null);
                if(!TextUtils.isEmpty(pathInStorage)) {
                    File demoFile = new File(pathInStorage);
                    // A saved file whose name contains demo or is exactly 8 characters long is
                    // rejected, and deleteSavedPath removes both the key and the file; otherwise a
                    // valid existing file counts as downloaded in UPDATE mode and the key is kept.
                    if(!demoFile.getName().contains("demo") && demoFile.getName().length() != 8) {
                        if(!TextUtils.isEmpty(pathInStorage) && DictionaryValidator.isValidPath(pathInStorage)) {
                            File f2 = new File(pathInStorage);
                            if(f2.isFile()) {
                                downloadStates.put(urlPrefix, new DictEntry(DictStatus.DOWNLOADED,
                                        new TaskRequest(LaunchMode.UPDATE, f2.getAbsolutePath()), (byte) 0));
                                return DictStatus.DOWNLOADED;
                            }
                        }
                    } else {
                        deleteSavedPath(product);
                    }
                }
            }
            // MISSED is cached too, so later calls skip the file scan until the entry is dropped.
            downloadStates.put(urlPrefix, new DictEntry(DictStatus.MISSED, null, (byte) 0));
            return DictStatus.MISSED;
        }
        // Reached only when an entry was already cached.
        return ((DictEntry) downloadStates.get(urlPrefix)).status;
    }
}
