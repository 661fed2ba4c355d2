/*
 * Request task that registers one in-app purchase for a user with the IVS server, with retries
 * from IvsRequestTask. On success it removes that purchase from the set stored for the user's
 * login, so the set keeps only unconfirmed purchases.
 */
package ru.dorvavik.container.ivs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.torvibex.component.ivs.IvsController;
import com.torvibex.component.ivs.model.IvsUser;
import com.torvibex.component.ivs.model.Purchase;

import java.util.Set;

final class RegisterPurchaseRequest extends IvsRequestTask {

    /**
     * Carried into every retry copy, so each attempt sends the same purchase.
     */
    private final Purchase purchase;

    RegisterPurchaseRequest(
            Application application,
            IvsClientResourcesImpl storage,
            IvsUser user,
            Purchase purchase
    ) {
        this(application, storage, user, purchase, 0);
    }

    private RegisterPurchaseRequest(
            Application application,
            IvsClientResourcesImpl storage,
            IvsUser user,
            Purchase purchase,
            int retryCount
    ) {
        super(application, storage, user, retryCount);
        this.purchase = purchase;
    }

    @Override
    protected final com.torvibex.component.ivs.net.Status executeRequest(IvsClientResourcesImpl storage, IvsUser user) {
        return new IvsController(storage).registerIAPStatus(user, purchase);
    }

    @Override
    protected final IvsRequestTask copyWithRetry(Application application, IvsClientResourcesImpl storage, IvsUser user, int retryCount) {
        return new RegisterPurchaseRequest(application, storage, user, purchase, retryCount);
    }

    @Override
    protected final void onSuccess(Application application, IvsUser user) {
        final SharedPreferences.Editor editor = application.getSharedPreferences(IvsManager.Const.IVS, Context.MODE_PRIVATE).edit();
        // Reloads the stored set instead of keeping a copy, so purchases added since this request
        // started are kept; removal depends on Purchase equality.
        final Set pendingPurchases = IvsManager.loadPendingPurchases(application, user.getLogin());
        pendingPurchases.remove(purchase);
        // For example, with A and B stored, success for A writes back only B, and a later success
        // for B removes the key entirely.
        if (pendingPurchases.isEmpty()) {
            editor
                    .remove(IvsManager.Const.PENDING_REGISTER_IAP_REQUEST_KEY_ + user.getLogin())
                    .apply();
        } else {
            editor
                    .putString(IvsManager.Const.PENDING_REGISTER_IAP_REQUEST_KEY_ + user.getLogin(),
                            Purchase.toString(pendingPurchases))
                    .apply();
        }
    }
}
