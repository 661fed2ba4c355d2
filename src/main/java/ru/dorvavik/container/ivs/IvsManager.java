/*
 * Coordinates license serial checks against the IVS server and keeps retryable device-delete and
 * purchase-registration requests in the "IVS" shared preferences. checkSerials throttles and
 * starts an IvsCheckController, whose loader calls fetchActivatedSerials and mergeSerials; results
 * then reach the registered IvsListener set. Delete and purchase requests are stored first and
 * then sent as IvsRequestTask subclasses when the network is up. When it is down, a
 * ConnectivityReceiver reruns them once connectivity returns. One lazily created instance holds
 * the listeners and the running check, while lastCheckTime is a static value written from
 * background tasks.
 */
package ru.dorvavik.container.ivs;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.torvibex.component.ivs.IvsController;
import com.torvibex.component.ivs.model.IvsActivatedCustomerSerials;
import com.torvibex.component.ivs.model.IvsActivatedSerial;
import com.torvibex.component.ivs.model.IvsPlatform;
import com.torvibex.component.ivs.model.IvsProduct;
import com.torvibex.component.ivs.model.IvsUser;
import com.torvibex.component.ivs.model.Purchase;
import com.torvibex.component.ivs.net.Status;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.BillingHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

import ru.dorvavik.container.AppHelper;
import com.evrivo.core.AppState;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.IvsIdKey;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.ProductSettingKey;
import ru.dorvavik.container.R;

/** Класс, который хранит работу по проверке состояния лицензий. */
public final class IvsManager {

    /**
     * Time in milliseconds of the last successful serial fetch, and 0 until the first one, so the
     * first unforced check is never throttled. AtomicLong because fetchActivatedSerials writes it
     * from a background thread.
     */
    private static final AtomicLong lastCheckTime = new AtomicLong(0);

    private static IvsManager instance;

    /**
     * Registered IvsListener objects, without duplicates since it is a set; notifyListeners,
     * onLoggedOut and hasPendingWork iterate it.
     */
    HashSet listeners = new HashSet();
    /**
     * The check currently running, or null. checkSerials starts a new check only while this is
     * null, and IvsSerialsLoader clears it when its own controller finishes.
     */
    IvsCheckController task;

    private IvsManager() {

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static IvsManager getInstance() {
        if (instance == null) {
            instance = new IvsManager();
        }
        return instance;
    }

    @SuppressWarnings("UnusedDeclaration")
    public final void addListener(IvsListener listener) {
        listeners.add(listener);
    }

    @SuppressWarnings("UnusedDeclaration")
    public final void cancelCheck() {
        if (task != null) {
            task.cancelled = true;
            task.cancel();
            task = null;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public final void removeListener(IvsListener listener) {
        listeners.remove(listener);
    }

    /**
     * Formats the end date as dd.MM.yyyy and puts it in place of %date% in the
     * ivs_prod_available_until string. The day is taken in UTC so it does not shift with the
     * device time zone, and endDate must be non-null because it is unboxed.
     */
    public static CharSequence formatAvailableUntil(Long endDate) {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formatString = LaunchApplication.getInstance()
                .getResources()
                .getString(R.string.ivs_prod_available_until)
                .replaceAll("%date%", format.format(new Date(endDate)));
        return formatString;
    }

    /**
     * Maps each catalog product to the active serial found for its IVS id. Products with no active
     * serial are left out, so an empty result means no product is currently licensed.
     */
    public static HashMap mapSerialsByProduct(List activatedCustomerSerialCodes) {
        HashMap map = new HashMap();
        for (DictionaryProduct product : CatalogConfig.getInstance().getProducts()) {
            final IvsActivatedSerial serial = findActiveSerial(
                    activatedCustomerSerialCodes, IvsIdKey.getIvsId(product)
            );
            if (serial != null) {
                map.put(product, serial);
            }
        }
        return map;
    }

    /**
     * Collects every serial that lists a product with the given id and is active today. It returns
     * the one with the latest end date, or null if none match.
     */
    private static IvsActivatedSerial findActiveSerial(List serials, String id) {
        List<IvsActivatedSerial> activeSerials = new ArrayList<IvsActivatedSerial>();
        for (IvsActivatedSerial serial : (List<IvsActivatedSerial>) serials) {
            for (IvsProduct product : serial.getProducts()) {
                if (product.getId().toString().equals(id)) {
                    boolean isSerialActiveNow = false;

                    // A serial with neither date set is never counted as active; a missing single
                    // date is replaced by Long.MAX_VALUE.
                    if (serial.getStartDate() != null || serial.getEndDate() != null) {
                        final Calendar curDate = Calendar.getInstance();

                        final Calendar fromDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        fromDate.setTimeInMillis(serial.getStartDate() != null ?
                                serial.getStartDate() : Long.MAX_VALUE);

                        final Calendar toDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        toDate.setTimeInMillis(serial.getEndDate() != null ?
                                serial.getEndDate() : Long.MAX_VALUE);

                        // Both checks are inclusive, so the serial counts on its start day and on
                        // its end day. The current date is read in the default time zone while the
                        // bounds use UTC.
                        isSerialActiveNow = isBeforeDay(fromDate, curDate) && isBeforeDay(curDate, toDate);
                    }
                    if (isSerialActiveNow) {
                        activeSerials.add(serial);
                    }
                }
            }
        }

        if (activeSerials.isEmpty()) {
            return null;
        } else {
            if (activeSerials.size() > 1) {
                // SerialEndDateComparator orders by end date descending with a missing end date
                // first, so index 0 holds the longest-lasting serial.
                Collections.sort(activeSerials, new SerialEndDateComparator());
            }
            return activeSerials.get(0);
        }
    }

    /**
     * Returns true when c1's calendar day is the same as or earlier than c2's, comparing year,
     * then month, then day of month. For example, with the same year and month, days 10 and 10
     * give true and days 11 and 10 give false. A lower year gives true whatever the month.
     */
    private static boolean isBeforeDay(Calendar c1, Calendar c2) {
        if (c1.get(Calendar.YEAR) <= c2.get(Calendar.YEAR)) {
            if (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR)) {
                return true;
            } else if (c1.get(Calendar.MONTH) <= c2.get(Calendar.MONTH)) {
                if (c1.get(Calendar.MONTH) < c2.get(Calendar.MONTH)) {
                    return true;
                } else if (c1.get(Calendar.DAY_OF_MONTH) <= c2.get(Calendar.DAY_OF_MONTH)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches activated serials without logging out on an authorization failure.
     */
    public static Map getActivatedSerials(Context context) {
        return fetchActivatedSerials(context, false);
    }

    /**
     * Saves the login and password hash before sending, so the pending delete survives a failed
     * request or a restart and resumePendingRequests can find it. With a network the delete runs
     * on the serial executor; without one it waits for connectivity and then comes back here.
     */
    public static void schedulePendingDelete(Application app, IvsClientResourcesImpl storage, IvsUser user) {
        app.getSharedPreferences("IVS", Context.MODE_PRIVATE)
                .edit()
                .putString(Const.PENDING_DELETE_REQUEST_USER_KEY, user.getLogin())
                .putString(Const.PENDING_DELETE_REQUEST_PASS_KEY, user.getPassHash())
                .apply();
        if (AppHelper.isNetworkAvailable()) {
            AppHelper.executeTaskSerial(new DeleteDeviceRequest(app, storage, user), new Void[0]);
        } else {
            scheduleDelete(app, storage, user);
        }
    }

    /**
     * Проверить серийники пользователя.
     *
     * @param context - Контекст
     * @param notifyUnauthorized - выйти из аккаунта, если сервер не принял данные пользователя
     * @return activatedSerials - активированные серийники пользователя по продуктам или null
     */
    public static Map fetchActivatedSerials(Context context, final boolean notifyUnauthorized) {
        // Stays null for any non-OK status, which mergeSerials treats as no data rather than as no
        // serials.
        Map activatedSerials = null;
        final IvsController controller = new IvsController(new IvsClientResourcesImpl(context));
        IvsActivatedCustomerSerials activatedCustomerSerials = controller.getActivatedCustomerSerialCodes();
        final Status status = activatedCustomerSerials.getStatus();
        if (status == Status.OK) {
            // Only a successful response resets the daily throttle in checkSerials.
            markCheckTime();
            // An OK response with no serials gives an empty map, and mergeSerials then removes
            // every premium product. Otherwise the serials are first filtered to the ANDROID and
            // ANY platforms.
            activatedSerials = activatedCustomerSerials.getCurActivatedSerials() != null &&
                    !activatedCustomerSerials.getCurActivatedSerials().isEmpty()
                    ? mapSerialsByProduct(IvsController.getFilteredByPlatform(
                    activatedCustomerSerials.getCurActivatedSerials(),
                    IvsPlatform.PlatformEnum.ANDROID, IvsPlatform.PlatformEnum.ANY)
            ) : Collections.EMPTY_MAP;
        } else if (notifyUnauthorized) {
            // Any of the three 401 variants posts LogoutTask to the main looper, since this runs
            // on a background thread and the logout notifies listeners.
            if (status == Status.HTTP_CODE_401_UNAUTHORIZED ||
                    status == Status.HTTP_CODE_401_UNAUTHORIZED_LOGIN ||
                    status == Status.HTTP_CODE_401_UNAUTHORIZED_PASSWORD) {
                if (notifyUnauthorized) {
                    final Handler handler = new Handler(context.getMainLooper());
                    handler.post(new LogoutTask(context));
                }
            }
        }
        return activatedSerials;
    }

    /**
     * Returns a new mutable set of the purchases stored for this login, empty when none are
     * stored. Callers change it and write it back themselves.
     */
    static Set loadPendingPurchases(Application app, String login) {
        final Set pendingPurchases;
        String purchasesJson = app.getSharedPreferences(Const.IVS, Context.MODE_PRIVATE)
                .getString(Const.PENDING_REGISTER_IAP_REQUEST_KEY_ + login, null);
        if (purchasesJson == null) {
            pendingPurchases = new HashSet();
        } else {
            pendingPurchases = new HashSet(Purchase.arrayFromString(purchasesJson));
        }
        return pendingPurchases;
    }

    // Унифицированный способ дать знать что были проверены ключи
    public static void markCheckTime() {
        // Called by fetchActivatedSerials on every OK response; checkSerials measures its 24-hour
        // interval from this value.
        lastCheckTime.set(System.currentTimeMillis());
    }

    /**
     * Starts a background check only when all of these hold: IVS is enabled, a user is stored, no
     * check is running, the app is not busy and a connection exists. 86400000 ms is 24 hours, so
     * unless force is set a check starts at most once a day after a success.
     */
    public static void checkSerials(Context context, boolean force) {
        // Без принудительной проверки - не чаще раза в сутки
        if (ProductSettingKey.isIvsEnabled()
                && !IvsUser.restore(new IvsClientResourcesImpl(context)).isEmpty()
                && getInstance().task == null
                && !AppState.getInstance().isBusy()
                && AppHelper.isConnected(context)
                && (force || System.currentTimeMillis() - lastCheckTime.get() > 86400000L)) {
            // The controller is stored in task before start, so IvsSerialsLoader can later
            // recognize it as the current one and clear it.
            final IvsManager manager = getInstance();
            manager.cancelCheck();
            manager.task = new IvsCheckController(context);
            manager.task.start();
        }
    }

    /**
     * Replays work stored in earlier sessions, a pending device delete and stored purchase
     * registrations, and does so only when IVS is enabled.
     */
    public static void resumePendingRequests(Application app) {
        if (ProductSettingKey.isIvsEnabled()) {
            SharedPreferences prefs = app.getSharedPreferences(Const.IVS, Context.MODE_PRIVATE);
            if (prefs.contains(Const.PENDING_DELETE_REQUEST_USER_KEY) &&
                    prefs.contains(Const.PENDING_DELETE_REQUEST_PASS_KEY)
            ) {
                final IvsClientResourcesImpl storage = new IvsClientResourcesImpl(app);
                String email = prefs.getString(Const.PENDING_DELETE_REQUEST_USER_KEY, null);
                // If the stored login equals the currently restored user's login, the pending
                // entries are removed and no delete request is sent. Otherwise the delete is
                // rescheduled with the stored login and password hash.
                if (TextUtils.equals(IvsUser.restore(storage).getLogin(), email)) {
                    app.getSharedPreferences(Const.IVS, Context.MODE_PRIVATE)
                            .
                                    edit()
                            .
                                    remove(Const.PENDING_DELETE_REQUEST_USER_KEY)
                            .
                                    remove(Const.PENDING_DELETE_REQUEST_PASS_KEY)
                            .
                                    apply();
                } else {
                    IvsManager.schedulePendingDelete(
                            app, storage, new IvsUser(email,
                                    prefs.getString(Const.PENDING_DELETE_REQUEST_PASS_KEY, null)
                            )
                    );
                }
            }
            // register purchase
            IvsManager.resendStoredPurchases(app);
        }
    }

    /**
     * Stores the purchase for the restored user and sends it; with no user it returns without
     * storing anything. A purchase already in the set, judged by Purchase equality, only logs a
     * warning, so nothing is stored or sent twice.
     */
    static void addPendingPurchase(Application app, Purchase purchase) {
        final IvsClientResourcesImpl storage = new IvsClientResourcesImpl(app);
        final IvsUser user = IvsUser.restore(storage);
        if (user.isEmpty()) {
            return;
        }
        final Set purchases = loadPendingPurchases(app, user.getLogin());
        if (purchases.contains(purchase)) {
            Log.w("IvsManager", "IVS register purchase. Request duplicate: " + purchase.productId + " " + purchase.state);
        } else {
            purchases.add(purchase);
            // The set is written before the request, so if sending fails the purchase stays stored
            // until RegisterPurchaseRequest.onSuccess removes it.
            app.getSharedPreferences(Const.IVS, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Const.PENDING_REGISTER_IAP_REQUEST_KEY_ + user.getLogin(),
                            Purchase.toString(purchases))
                    .apply();
            if (AppHelper.isNetworkAvailable()) {
                AppHelper.executeTaskSerial(new RegisterPurchaseRequest(app, storage, user, purchase), new Void[0]);
            } else {
                // Offline, RegisterPurchaseTask calls this method again once the network is back.
                registerConnectivityCallback(app, new RegisterPurchaseTask(app, purchase));
            }
        }
    }

    /**
     * Registers a ConnectivityReceiver on the application for CONNECTIVITY_ACTION. The receiver
     * unregisters itself before running the task, so each call runs the task at most once.
     */
    private static void registerConnectivityCallback(Application app, Runnable runnable) {
        ConnectivityReceiver receiver = new ConnectivityReceiver(app, runnable);
        app.registerReceiver(
                receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        );
    }

    /**
     * Delivers the result to each listener in the set's unspecified iteration order;
     * IvsSerialsLoader passes the products that were removed.
     */
    public static void notifyListeners(LinkedList ivsResult) {
        for (IvsListener ivsResultScreen : (HashSet<IvsListener>) getInstance().listeners) {
            ivsResultScreen.onSerialsMerged(ivsResult);
        }
    }

    /**
     * Called by LogoutTask after the user and premium products have been cleared.
     */
    static void onLoggedOut() {
        for (IvsListener ivsResultScreen : (HashSet<IvsListener>) getInstance().listeners) {
            ivsResultScreen.onLoggedOut();
        }
    }

    /**
     * Алгоритм мержа списков платных продуктов, скачанных и проверенных с помощью системы IVS.
     *
     * @param activatedSerials Серийники, активированные на сервере: ключ - продукт <DictionaryProduct>,
     *                         значение - активированный серийник <IvsActivatedSerial>.
     * @param downloadedPremium Список, куда добавляются продукты с активированными серийниками, которых
     *        еще нет на устройстве.
     * @param filteredProducts  Список, куда добавляются платные продукты, у которых больше нет
     *        активированного серийника (они удаляются).
     * @return true - если списки были изменены, false - если изменений не было или activatedSerials == null.
     */
    public static boolean mergeSerials(
            Map activatedSerials, List downloadedPremium, LinkedList filteredProducts
    ) {
        // Delegates with ignorePremiumCurrent false, so products already on the device are not
        // added to downloadedPremium.
        return mergeSerials(activatedSerials, downloadedPremium, false, filteredProducts);
    }

    /**
     * Алгоритм мержа списков платных продуктов, скачанных и проверенных с помощью системы IVS.
     *
     * @param activatedSerials Серийники, активированные на сервере: ключ - продукт <DictionaryProduct>,
     *                         значение - активированный серийник <IvsActivatedSerial>.
     * @param downloadedPremium Список, куда добавляются продукты с активированными серийниками.
     * @param ignorePremiumCurrent - true - добавлять и продукты, которые уже есть на устройстве,
     *        false - пропускать их.
     * @param filteredProducts  Список, куда добавляются платные продукты, у которых больше нет
     *        активированного серийника (они удаляются).
     * @return true - если списки были изменены, false - если изменений не было или activatedSerials == null.
     */
    public static boolean mergeSerials(
            Map activatedSerials,
            List downloadedPremium,
            boolean ignorePremiumCurrent,
            LinkedList filteredProducts
    ) {
        // Example: A and B are premium on the device and the server has serials for B and C. A is
        // removed and put in filteredProducts, and B is skipped when ignorePremiumCurrent is
        // false. C is added to downloadedPremium, and the result is true. A null map changes
        // nothing and returns false.
        boolean hasChanges = false;

        if (activatedSerials != null) {
            // Вытаскиваем платные словари которые уже были получены клиентом из системы
            LinkedList<DictionaryProduct> allPurchasablePremiumActivated = PremiumUtils.getPremiumProducts();
            for (DictionaryProduct allPurchasablePremiumActivate : allPurchasablePremiumActivated) {
                // Lookups go by product key, so this relies on DictionaryProduct equality and
                // hashing.
                if (activatedSerials.get(allPurchasablePremiumActivate) == null) {
                    PremiumUtils.removePremium(allPurchasablePremiumActivate);
                    filteredProducts.add(allPurchasablePremiumActivate);
                    hasChanges = true;
                }
            }
            // сохраняем активированные платники
            PremiumUtils.updatePremium(activatedSerials);
            for (Object o : activatedSerials.keySet()) {
                final DictionaryProduct product = (DictionaryProduct) o;
                if (!ignorePremiumCurrent && allPurchasablePremiumActivated.contains(product)) {
                    continue;
                }
                // The contains check keeps duplicates out when the caller passes a list that
                // already has entries.
                if (!downloadedPremium.contains(product)) {
                    downloadedPremium.add(product);
                    hasChanges = true;
                }
            }
        }

        return hasChanges;
    }

    @SuppressWarnings({"FieldCanBeLocal"})
    public interface Const {

        // Name of the shared preferences file that holds all pending IVS state.
        String IVS = "IVS";
        String PENDING_DELETE_REQUEST_USER_KEY = "PENDING_DELETE_REQUEST_USER_KEY";
        String PENDING_DELETE_REQUEST_PASS_KEY = "PENDING_DELETE_REQUEST_PASS_KEY";
        // Prefix only: the user's login is appended, so each login has its own stored purchase
        // set.
        String PENDING_REGISTER_IAP_REQUEST_KEY_ = "PENDING_REGISTER_IAP_REQUEST_KEY_";
    }

    /**
     * Asks every listener, without stopping at the first true, and returns true if any has pending
     * work. Returns false when there are no listeners.
     */
    static boolean hasPendingWork() {
        boolean pending = false;
        for (IvsListener ivsResultScreen : (HashSet<IvsListener>) getInstance().listeners) {
            pending |= ivsResultScreen.hasPendingWork();
        }
        return pending;
    }

    static boolean hasListeners() {
        for (Object listener : getInstance().listeners) {
        }
        return false;
    }

    /**
     * Hands off to PendingDeleteTask once connectivity returns; it calls schedulePendingDelete,
     * which saves the credentials again before sending.
     */
    static void scheduleDelete(
            Application app, IvsClientResourcesImpl storage, IvsUser user
    ) {
        registerConnectivityCallback(app, new PendingDeleteTask(app, storage, user));
    }

    /**
     * Does nothing unless IVS is enabled and the product has an IVS id. The purchase time is
     * parsed as a long and the state and IVS id as ints. A malformed value throws a
     * RuntimeException that is printed, and the purchase is dropped.
     */
    public static void registerPurchase(
            Application app, DictionaryProduct product, BillingHelper.PurchaseInfo data
    ) {
        if (ProductSettingKey.isIvsEnabled()) {
            if (IvsIdKey.getIvsId(product) != null) {
                try {
                    // Locking on the application serializes the read-modify-write of the stored
                    // purchase set with resendStoredPurchases.
                    synchronized (app) {
                        addPendingPurchase(
                                app,
                                new Purchase(
                                        data.orderId,
                                        product.code,
                                        data.purchaseToken,
                                        data.packageName,
                                        Long.parseLong(data.purchaseTime),
                                        Integer.parseInt(data.purchaseState),
                                        Integer.parseInt(IvsIdKey.getIvsId(product)))
                        );
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes each pending pair from PremiumUtils to registerPurchase, which applies the same IVS
     * checks and parsing to each one.
     */
    public static void retryPendingPurchases(Application app) {
        for (Pair<DictionaryProduct, BillingHelper.PurchaseInfo> pending : PremiumUtils.getPendingPurchases()) {
            IvsManager.registerPurchase(app, pending.first, pending.second);
        }
    }

    /**
     * Loads the purchases stored for the currently restored user and passes each back through
     * addPendingPurchase under the same lock that registerPurchase uses.
     */
    private static void resendStoredPurchases(Application app) {
        for (Purchase purchase : (Set<Purchase>) loadPendingPurchases(
                app, IvsUser.restore(new IvsClientResourcesImpl(app)).getLogin())) {
            synchronized (app) {
                addPendingPurchase(app, purchase);
            }
        }
    }
}
