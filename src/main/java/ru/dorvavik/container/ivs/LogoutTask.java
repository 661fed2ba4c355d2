/*
 * Runs on the main thread after the server rejects the user. It saves an empty user to storage,
 * removes every downloaded premium product and tells IvsManager listeners about the logout.
 */
package ru.dorvavik.container.ivs;

import android.content.Context;

import com.torvibex.component.ivs.model.IvsUser;

import java.util.LinkedList;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.PremiumUtils;

final class LogoutTask implements Runnable {

    final Context context;

    LogoutTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        final IvsClientResourcesImpl storage = new IvsClientResourcesImpl(context);
        new IvsUser(null, null).save(storage);
        for (DictionaryProduct downloadedPremium : (LinkedList<DictionaryProduct>) PremiumUtils.getPremiumProducts()) {
            PremiumUtils.removePremium(downloadedPremium);
        }
        IvsManager.onLoggedOut();
    }
}
