/*
 * Shows the dictionary catalog as a list and keeps it in step with download, trial, purchase,
 * media and product-change events. Listeners are registered with the singleton managers in onStart
 * and removed in onDestroy. Most events end in one of two calls: refreshList, which redraws the
 * current adapter, or openProduct, which rebuilds the adapter through updateLanguages and hands a
 * product to the hosting CatalogoActivity. The mode chosen in onCreate decides whether the options
 * menu, the language filter bar and long-click handling are offered. Products picked in action
 * mode are kept in selectedProducts, which drives the action mode title and the manage and delete
 * menu actions.
 */
package ru.dorvavik.container;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.component.http_downloader.DownloadInfo;
import com.torvibex.component.http_downloader.DownloadListener;
import com.evrivo.core.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;
import ru.dorvavik.container.dialog.DialogArgs;
import ru.dorvavik.container.ivs.IvsManager;

/**
 * Registered as listener with each manager in onStart; the callbacks below either redraw the
 * existing rows or rebuild the whole list.
 */
public class CatalogoFragment extends Fragment
        implements DownloadStateListener2, TrialStateListener, AdapterView.OnItemClickListener,
        ProductListCallback, ProductChangeListener, PurchaseListener, SerialCheckCallback, MediaStateListener {

    // Last created instance; destroying it cancels the managers' pending work
    private static CatalogoFragment instance;
    /**
     * Bar holding the source and target language pickers; shown only while the language filter
     * applies and the fragment is not in SECOND_MODE.
     */
    private View langLayout;
    private ListView listView;
    TextView fromLangView;
    TextView toLangView;
    CatalogoActivity activity;
    boolean pending; //ждем пока список обновится
    /**
     * Products picked while the action mode is open; emptying the set finishes the action mode,
     * and the manage action reads one element of it.
     */
    HashSet<DictionaryProduct> selectedProducts;
    /**
     * SelectionConstants.FIRST_MODE or SECOND_MODE, set once in onCreate and never changed
     * afterwards.
     */
    int mode;
    /**
     * Recreated by every updateLanguages call over the filtered product list.
     */
    CatalogAdapter adapter;
    /**
     * Receives row taps made outside action mode; onItemClick calls it without a null check, so it
     * must be set through setListener first.
     */
    ItemCallback listener;
    /**
     * Non-null while multi-selection is open; toggleSelection calls it without a null check.
     */
    ActionMode actionMode;
    /**
     * Alert for the latest failed download; onDownloadChanged dismisses a still-showing one before
     * opening the next.
     */
    AlertDialog dialog;
    /**
     * Product last tapped or scrolled to.
     */
    DictionaryProduct lastProduct;

    /**
     * Product data changed but the list itself did not, so only the rows are redrawn.
     */
    @Override
    public final void onProductChanged() {
        refreshList();
    }

    /**
     * Rebuilds the list and selects the first product of the new list; an empty list makes get(0)
     * throw.
     */
    @Override
    public final void onListChanged(LinkedList initialList) {
        openProduct((DictionaryProduct) initialList.get(0));
    }

    /**
     * Both lists are ignored; the catalog is rebuilt and null is passed on as the selected
     * product.
     */
    @Override
    public final void onProductLists(ArrayList activatedProducts, ArrayList purchasedProducts) {
        openProduct(null);
    }

    /**
     * Rebuilds the list and hands the purchased product to the activity.
     */
    @Override
    public final void onPurchaseComplete(DictionaryProduct product) {
        openProduct(product);
    }

    /**
     * The view tag holds the trial state recorded by the last updateLanguages call. A null tag
     * means the list was never built, and nothing happens.
     */
    @Override
    public final void onTrialChanged() {
        if (getView().getTag() != null) {
            // Boolean.valueOf returns the shared Boolean.TRUE or Boolean.FALSE, so this reference
            // comparison with the stored tag works as an equality test; a changed trial state
            // rebuilds the list, an unchanged one only redraws rows.
            if (Boolean.valueOf(TrialManager.getInstance().isInPeriod()) != getView().getTag()) {
                openProduct(null);
            } else {
                refreshList();
            }
        }
    }

    @Override
    public final void onDownloadReady() {
        refreshList();
    }

    /**
     * Besides redrawing rows, invalidates the options menu and the action mode so that items
     * depending on download state are prepared again.
     */
    @Override
    public final void onDownloadError() {
        refreshList();
        activity.supportInvalidateOptionsMenu();
        if (actionMode != null)
            actionMode.invalidate();
    }

    /**
     * Same refresh as onDownloadError: rows, the options menu (whose delete_all visibility depends
     * on files on disk) and the action mode.
     */
    @Override
    public final void onMediaChanged() {
        refreshList();
        activity.supportInvalidateOptionsMenu();
        if (actionMode != null)
            actionMode.invalidate();
    }

    public final void setListener(ItemCallback listener) {
        this.listener = listener;
    }

    /**
     * With toTop the list jumps to the first row, otherwise to the product's adapter position;
     * lastProduct is updated either way.
     */
    public final void scrollToProduct(DictionaryProduct product, boolean toTop) {
        listView.setSelection(toTop ? 0 : adapter.getPosition(product));
        lastProduct = product;
    }

    /**
     * Wires one row: the download button gets its size text from DownloadManager and a
     * ProductAvailabilityClickListener, the pause button a ProductClickListener, and
     * ProductFragment.updateSoundRow applies the rest of the row state.
     */
    private void bindProductActions(DictionaryProduct product, BuyViewHolder row, DownloadViewHolder holder, ProductType type) {
        holder.downloadButton.setText(DownloadManager.buildSizeText(getActivity(), product, type, holder.downloadButton, 0.9f, 0.8f));
        holder.downloadButton.setOnClickListener(new ProductAvailabilityClickListener(this, product, row, type));
        holder.pauseButton.setOnClickListener(new ProductClickListener(this, product, type));
        ProductFragment.updateSoundRow(getActivity(), product, holder, type);
    }

    // Entry points of the row listeners and the adapter
    static void bindSoundRow(CatalogoFragment fragment, DictionaryProduct product, BuyViewHolder row, DownloadViewHolder holder, ProductType type) {
        fragment.bindProductActions(product, row, holder, type);
    }

    /**
     * Wraps the single type in an array because onVariantClick works on an array of types.
     */
    static void downloadIfNeeded(CatalogoFragment fragment, DictionaryProduct product, ProductType type) {
        fragment.onVariantClick(product, new ProductType[]{type});
    }

    /**
     * Same wrapping for downloadAvailable, which reads only the first element.
     */
    static void downloadDictionary(CatalogoFragment fragment, DictionaryProduct product, ProductType type) {
        fragment.downloadAvailable(product, new ProductType[]{type});
    }

    static void checkAndDownload(CatalogoFragment fragment, ProductType type, DictionaryProduct product) {
        fragment.downloadIfMissed(type, product);
    }

    /**
     * Drops the reference to the failure dialog, so onDownloadChanged will not try to dismiss it;
     * the assignment's value, always null, is returned.
     */
    static AlertDialog clearDialog(CatalogoFragment fragment) {
        return fragment.dialog = null;
    }

    void onVariantClick(DictionaryProduct product, ProductType[] types) {
        // When the download does not pause, the row is redrawn so it keeps showing the unchanged
        // state.
        if (!DownloadManager.getInstance().pauseDownloads(product, types)) {
            refreshList();
        }
    }

    /**
     * Only a MISSED status asks the user for a download destination, and the answer goes to
     * MissedBaseCallback; any other status just redraws the rows.
     */
    private void downloadIfMissed(ProductType type, DictionaryProduct product) {
        if (DownloadManager.getInstance().getStatus(product, type) == DictStatus.MISSED) {
            DownloadManager.showDestinationDialog(getActivity(), product, type, new MissedBaseCallback(this, product, type));
        } else {
            refreshList();
        }
    }

    private void downloadAvailable(DictionaryProduct product, ProductType[] types) {
        // Only the first content type is checked
        for (int i = 0; i <= 0; i++) {
            ProductType type = types[0];
            // A type without metadata for this product is skipped, so in that case nothing is
            // downloaded and nothing is redrawn.
            if (type.hasMeta(product)) {
                downloadIfMissed(type, product);
            }
        }
    }

    final void openProduct(DictionaryProduct product) {
        // In SECOND_MODE with no bought products and no running trial, the app navigates to the
        // dictionary search screen with the ALL filter, and the list and the selection are left
        // untouched.
        if (mode == SelectionConstants.SECOND_MODE && !CatalogConfig.hasBoughtProducts() && !TrialManager.getInstance().isInPeriod()) {
            ActivityNavigator.navigate(null, activity, GameType.FIND_DICTIONARY_STATE, CatalogFilterType.ALL);
            return;
        }
        updateLanguages();
        ((CatalogoActivity) getActivity()).selectProduct(product);
    }

    /**
     * Redraws rows from the current adapter without rebuilding it; requestLayout makes the list
     * measure and lay out its rows again.
     */
    final void refreshList() {
        adapter.notifyDataSetChanged();
        listView.requestLayout();
    }

    /**
     * Flips the product's membership in the selection. Emptying the set finishes the action mode;
     * otherwise the title becomes the count (two products selected gives "2") and invalidate
     * prepares the action mode's menu again.
     */
    final void toggleSelection(DictionaryProduct product) {
        if (selectedProducts.contains(product)) {
            selectedProducts.remove(product);
        } else {
            selectedProducts.add(product);
        }
        if (selectedProducts.isEmpty()) {
            actionMode.finish();
        } else {
            actionMode.setTitle("" + selectedProducts.size());
            actionMode.invalidate();
        }
        refreshList();
    }

    /**
     * True when the catalog filter is BUYED; onCreate uses this to choose SECOND_MODE.
     */
    public static boolean isBought() {
        return CatalogFilterType.BUYED == CatalogFilter.getInstance().getFilter();
    }

    /**
     * Rebuilds the list from scratch: clears pending, stamps the view tag with the current trial
     * state for onResume and onTrialChanged to compare against, applies the language filter,
     * installs a new adapter and finishes any open action mode.
     */
    private void updateLanguages() {
        pending = false;
        getView().setTag(Boolean.valueOf(TrialManager.getInstance().isInPeriod()));

        LanguageFilter languageFilter = LanguageFilter.getInstance();
        ArrayList afree = CatalogFilter.getInstance().getProductsForFilter();
        // Without the language bar the full filter result is shown.
        ArrayList list = afree;

        Resources res = getActivity().getResources();
        if (languageFilter.shouldShowFilter(afree) && mode != SelectionConstants.SECOND_MODE) {
            // A copy of the unfiltered products goes to both language menu listeners, separate
            // from the filtered list that is displayed.
            final ArrayList listFrom = new ArrayList(afree);
            list = languageFilter.filterByLanguages(afree);

            langLayout.setVisibility(View.VISIBLE);
            // The value "_all_languages" maps to the lang_all label; any other language code is
            // turned into its name resource through AppHelper.
            fromLangView.setText(getString("_all_languages".equals(languageFilter.getFirstLanguage()) ? R.string.lang_all : AppHelper.getLanguageNameId(res, languageFilter.getFirstLanguage())));
            fromLangView.setOnClickListener(new SourceLanguageMenuListener(this, languageFilter, res, listFrom));
            final int allLangId = R.string.lang_all;
            toLangView.setText(getString("_all_languages".equals(languageFilter.getSecondLanguage()) ? allLangId : AppHelper.getLanguageNameId(res, languageFilter.getSecondLanguage())));
            toLangView.setOnClickListener(new TargetLanguageMenuListener(this, languageFilter, res, listFrom));
        } else {
            langLayout.setVisibility(View.GONE);
        }
        // The old adapter is discarded; anything holding positions from it must look them up
        // again.
        adapter = new CatalogAdapter(this, getActivity(), list);
        if (actionMode != null)
            actionMode.finish();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        // Long-click handling is attached only in SECOND_MODE.
        if (mode == SelectionConstants.SECOND_MODE) {
            listView.setOnItemLongClickListener(new CatalogItemLongClickListener(this));
        }
    }

    // Forwards activity results to the migration and purchase handlers
    static void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        AccountSyncManager.getInstance().handleResult(requestCode, resultCode, data);
        PurchaseManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a CatalogoActivity; the field is
        // used for menu invalidation, navigation and dialogs.
        this.activity = (CatalogoActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded as the latest instance; onDestroy cancels shared manager work only if no newer
        // fragment has replaced it.
        instance = this;
        // SECOND_MODE when a trial is running or the bought filter is active, FIRST_MODE
        // otherwise.
        mode = ((TrialManager.getInstance().isInPeriod() || isBought()) ? SelectionConstants.SECOND_MODE : SelectionConstants.FIRST_MODE);
        selectedProducts = new HashSet<DictionaryProduct>();
        // The options menu exists only in SECOND_MODE.
        setHasOptionsMenu(mode == SelectionConstants.SECOND_MODE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // During a trial whose first trial product is not owned, only the restore menu is shown
        // and the manage menu is skipped.
        if (TrialManager.getInstance().isInPeriod()) {
            DictionaryProduct trailProduct = (DictionaryProduct) TrialManager.getInstance().getProducts().get(0);
            if (!PremiumUtils.isOwned(trailProduct)) {
                inflater.inflate(R.menu.restore, menu);
                return;
            }
        }

        // Otherwise the manage menu is added in SECOND_MODE while the activity is alive and
        // AppState is not busy.
        if (mode == SelectionConstants.SECOND_MODE && activity != null && !activity.isFinishing()) {
            if (!AppState.getInstance().isBusy())
                inflater.inflate(R.menu.manage, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root view.
        return inflater.inflate(R.layout.mcatalog_view, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every registration made in onStart; this runs for every instance.
        ProductChangeWatcher.getInstance().removeListener(this);
        SerialCheckManager.getInstance().removeCallback(this);
        AccountSyncManager.getInstance().removeListener(this);
        PurchaseManager.getInstance().removeListener(this);
        TrialManager.getInstance().removeListener(this);
        MediaMountWatcher.getInstance().removeListener(this);
        DownloadManager.getInstance().removeListener(this);

        // Shared checks, purchases and syncs are cancelled only by the newest instance, so
        // destroying an older fragment late leaves its successor's work running.
        if (instance == this) {
            instance = null;
            IvsManager.getInstance().cancelCheck();
            SerialCheckManager.getInstance().cancelCurrent();
            AccountSyncManager.getInstance().cancel();
            PurchaseManager.getInstance().cancelPurchase();
            TrialManager.getInstance().cancelCheck();
        }
    }

    @Override
    public void onDownloadChanged(final DownloadInfo download, DownloadListener.Type type) {
        // In two-pane layouts only STATE events are handled; in one pane, progress events also
        // redraw rows and menus before returning below.
        if (LayoutUtils.isTwoPanes() && type != DownloadListener.Type.STATE)
            return;

        refreshList();
        activity.supportInvalidateOptionsMenu();
        if (actionMode != null)
            actionMode.invalidate();

        if (type != DownloadListener.Type.STATE)
            return;

        // The request metadata carries the content type under "type" and the product under
        // "product".
        Object requestType = download.request.meta.get("type");

        final DictionaryProduct product = (DictionaryProduct) download.request.meta.get("product");

        final String message;
        // Maps the final status to a message: in-progress and cancelled states return early,
        // success leaves the message null, grouped errors share one text, and any status not
        // listed throws IllegalArgumentException.
        switch (download.status) {
            case CONNECTING:
            case DOWNLOADING:
            case PAUSED:
            case CANCELED:
                // print nothing, this states not useful for user
                return;
            case SUCCESSFULL:
                if (requestType == ProductType.DEMO_DICT || requestType == ProductType.DICT) {
                    // The status is checked again for the content matching availability, full if
                    // available and demo otherwise, and the product is selected only when that
                    // status is DOWNLOADED and clearIfCurrent returns true.
                    ProductType contentType = product.isAvailable() ? ProductType.DICT : ProductType.DEMO_DICT;
                    DictStatus resultStatus = DownloadManager.getInstance().getStatus(product, contentType);
                    if (resultStatus == DictStatus.DOWNLOADED && DictionaryLauncher.clearIfCurrent(product))
                        DictionaryLauncher.selectProduct(activity, product, resultStatus);

                }
                message = null;
                break;
            case HTTP_DATA_ERROR:
            case NETWORK_UNAVAILABLE:
                message = getString(R.string.cant_download_base_check_network);
                break;
            case HTTP_CANNOT_RESUME:
            case TOO_MANY_REDIRECTS:
            case HTTP_CODE_500_INTERNAL_ERROR:
            case HTTP_CODE_503_UNAVAILABLE:
            case HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT:
            case HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER:
            case HTTP_CODE_all_UNHANDLED_OTHER:
                message = getString(R.string.cant_download_base_try_later);
                break;
            case FILE_ERROR:
                message = getString(R.string.cant_download_base_fs_error);
                break;
            case STORAGE_INSUFFICIENT_SPACE:
                message = getString(R.string.cant_download_base_ext_storage_insufficient_space);
                break;
            case UNKNOWN_ERROR:
                message = getString(R.string.cant_download_base);
                break;
            default:
                throw new IllegalArgumentException();
        }

        // Reached on success and on every error status listed above.
        if (isResumed()) {
            DownloadManager.getInstance().removeRequestNotification(download.request);
            DictionaryLauncher.clearCurrent();
        }

        // The alert needs both a message and a true result from consume(); a still-showing failure
        // dialog is dismissed first, so this fragment shows one at a time, and its dismiss
        // listener receives the product.
        if (message != null && download.consume()) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = DialogUtils.showAlert((Context) getActivity(), message, (String) null);
            dialog.setOnDismissListener(new DialogDismissListener(this, product));
        }

    }


    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        DictionaryProduct product = adapter.getItem(position);
        // Placeholder rows ignore taps.
        if (DictionaryProduct.isPlaceholder(product))
            return;
        // With the action mode open, a tap toggles the selection; otherwise the tap goes to the
        // listener and the product is remembered.
        if (actionMode != null) {
            toggleSelection(product);
        } else {
            listener.onItemDismissed(product);
            lastProduct = product;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result = true;
        final int id = item.getItemId();
        switch (id) {
            case R.id.howto:
                // Help text: the IVS postfix is appended only when its string resource exists
                // (getIdentifier returns 0 otherwise), and then the two icon placeholders are
                // replaced by images.
                String manageMessage = this.activity.getString(R.string.manage_message);

                //for IVS
                if (ProductSettingKey.isIvsEnabled()) {
                    String ivsPostfixKey = "manage_message_ivs_postfix";
                    int ivsPostfixId = this.activity.getResources().getIdentifier(ivsPostfixKey, "string", this.activity.getPackageName());
                    if (ivsPostfixId != 0) {
                        String ivsPostfix = this.activity.getString(ivsPostfixId);
                        manageMessage = manageMessage + "\n\n" + ivsPostfix;
                    }
                }

                final String trashKey = "%trash_icon%";
                final String editKey = "%edit_icon%";
                SpannableStringBuilder ssb = new SpannableStringBuilder(manageMessage);
                // Each placeholder is covered by an ImageSpan drawing the icon in its place; the
                // message must contain both placeholders, because indexOf returns -1 otherwise and
                // setSpan then throws.
                ssb.setSpan(new ImageSpan(getActivity(), R.drawable.icn_delete_howto, 0), manageMessage.indexOf(trashKey), manageMessage.indexOf(trashKey) + trashKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ImageSpan(getActivity(), R.drawable.icn_edit_howto, 0), manageMessage.indexOf(editKey), manageMessage.indexOf(editKey) + editKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                CommonDialog dialog = CommonDialog.create(this.activity,
                        new DialogArgs()
                                .setTitle(item.getTitle().toString())
                                .setMessage(ssb)
                                .setIgnoreActivityHandleClicks()
                                .setButtons(ButtonType.okButtons()));

                dialog.showWithTitle("manage-message");
                return result;
            case R.id.restore_product:
                AppHelper.restorePurchases(activity);
                return result;
            case R.id.manage:
                // Uses one element of selectedProducts; iterator().next() throws on an empty set,
                // so the selection must be non-empty.
                DownloadManager.downloadWithPrompt(activity, selectedProducts.iterator().next(),
                        new DeleteBasesCallback(this),
                        new ActionModeFinisher(this));
                return result;
            case R.id.delete_all:
            case R.id.delete:
                boolean isDeleteAll = id == R.id.delete_all;
                // delete_all uses the all-bases prompt; delete chooses by selection size, so one
                // product gives the single prompt and three give the multiple one. DeleteBasesTask
                // receives the chosen menu id.
                int str_Id = isDeleteAll
                        ? R.string.delete_bases_all_confirm
                        : (selectedProducts.size() == 1
                        ? R.string.delete_bases_all_single_confirm
                        : R.string.delete_bases_all_multiple_confirm);
                String message = getString(str_Id);
                DialogUtils.showYesNoDialog(activity, message, new DeleteBasesTask(this, id));
                return result;
        }
        // Unhandled ids return false so other handlers can process them.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        DictionaryLauncher.clearCurrent();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // delete_all is visible only when at least one known dictionary folder holds a file
        // accepted by SdcFileFilter; the scan stops at the first such folder.
        MenuItem delete_all = menu.findItem(R.id.delete_all);
        if (delete_all != null) {
            boolean hasDownloaded = false;
            List<DictionaryInfo> configs = DictionaryValidator.getAll();
            DownloadManager dm = DownloadManager.getInstance();
            for (DictionaryInfo config : configs) {
                File[] contentFiles = new File(config.path).listFiles(new SdcFileFilter(dm));
                // listFiles returns null for a folder that cannot be listed, and that folder
                // counts as empty.
                if (contentFiles != null && contentFiles.length > 0) {
                    hasDownloaded = true;
                    break;
                }
            }
            delete_all.setVisible(hasDownloaded).setIcon(AppHelper.getActionIcon(activity.getResources(), R.drawable.action_mode_delete));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt when pending is set or the trial state changed since the last build;
        // otherwise the rows are only redrawn.
        if (pending || Boolean.valueOf(TrialManager.getInstance().isInPeriod()) != getView().getTag()) {
            openProduct(null);
        } else {
            refreshList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registrations made here are removed in onDestroy, not in onStop.
        ProductChangeWatcher.getInstance().addListener(this);
        SerialCheckManager.getInstance().addCallback(this);

        AccountSyncManager.getInstance().addListener(this);
        PurchaseManager.getInstance().addListener(this);
        TrialManager.getInstance().addListener(this);
        MediaMountWatcher.getInstance().addListener(this);
        DownloadManager.getInstance().addListener(this);

        // Serial, price, migration and trial checks all run only when there is no special offer.
        if (!AppHelper.hasSpecialOffer()) {
            IvsManager.checkSerials(getActivity(), false);

            // Prices and migration are handled only when AppStore.current is GOOGLE; migration
            // starts only if not already running, the preference flag is unset, at least one
            // account exists and canMigrate agrees.
            if (com.evrivo.core.AppStore.current.equals(com.evrivo.core.AppStore.GOOGLE)) {
                AppHelper.executeTask(new PriceLoadTask(getActivity()));
                if (!AccountSyncManager.getInstance().isRunning()
                        && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("migration_launched_first_time", false)) {
                    Account[] accounts = AppHelper.getAccounts(getActivity());
                    if (accounts != null && accounts.length != 0) {
                        if (AppHelper.canMigrate(getActivity()))
                            AccountSyncManager.getInstance().start(activity, true, accounts);
                    }
                }
            }
            TrialManager.getInstance().checkOnStart(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These views must be found before updateLanguages, which uses langLayout, both language
        // views and listView.
        langLayout = getView().findViewById(R.id.lang);
        fromLangView = (TextView) langLayout.findViewById(R.id.from);
        toLangView = (TextView) langLayout.findViewById(R.id.to);
        listView = (ListView) getView().findViewById(android.R.id.list);
        // One-pixel divider in the catalog divider color.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.catalog_list_divider_color)));
        listView.setDividerHeight(1);

        updateLanguages();
    }
}
