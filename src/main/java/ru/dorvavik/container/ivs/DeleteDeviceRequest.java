/*
 * Request task that asks the IVS server, through IvsController, to delete the customer's device
 * for the given user. Retrying and offline scheduling come from IvsRequestTask.
 */
package ru.dorvavik.container.ivs;

import android.app.Application;
import android.content.Context;

import com.torvibex.component.ivs.IvsController;
import com.torvibex.component.ivs.model.IvsUser;

final class DeleteDeviceRequest extends IvsRequestTask {

    DeleteDeviceRequest(Application application, IvsClientResourcesImpl storage, IvsUser user) {
        this(application, storage, user, 0);
    }

    /**
     * Used by copyWithRetry so that each retry carries its incremented counter; the three-argument
     * constructor always starts at zero.
     */
    private

    DeleteDeviceRequest(Application application, IvsClientResourcesImpl storage, IvsUser user,
                        int retryCount) {
        super(application, storage, user, retryCount);
    }

    @Override
    protected final com.torvibex.component.ivs.net.Status executeRequest(IvsClientResourcesImpl storage, IvsUser user) {
        return new IvsController(storage).deleteCustomerDevice(user);
    }

    @Override
    protected final IvsRequestTask copyWithRetry(Application application, IvsClientResourcesImpl storage, IvsUser user, int retryCount) {
        return new DeleteDeviceRequest(application, storage, user, retryCount);
    }

    @Override
    protected final void onSuccess(Application application, IvsUser user) {
        // Runs on success and drops the login and password hash that schedulePendingDelete stored,
        // so resumePendingRequests no longer finds a pending delete.
        application.getSharedPreferences(
                IvsManager.Const.IVS, Context.MODE_PRIVATE
        ).
                edit().
                remove(IvsManager.Const.PENDING_DELETE_REQUEST_USER_KEY).
                remove(IvsManager.Const.PENDING_DELETE_REQUEST_PASS_KEY).
                apply();
    }
}
