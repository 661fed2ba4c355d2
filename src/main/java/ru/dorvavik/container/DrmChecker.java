/*
 * Finds catalog dictionaries installed as separate packages that the restored purchases and
 * migrations do not cover, then checks their licenses one package at a time. start keeps only
 * packages whose first signature equals a fixed certificate string. Packages that expose a service
 * ending in DrmInformerService are queued, and the rest are listed as unlicensed. checkNext and
 * onDrmResult then alternate, with one DrmLicenseClient per package, until the queue is empty. The
 * callback then gets the product-to-licensed map and the unlicensed list once. cancel ends the
 * chain.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.torvibex.vending.BillingHelper;
import com.evrivo.drm.DrmCallback;
import com.evrivo.drm.DrmLicenseClient;
import com.evrivo.drm.DrmResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

final class DrmChecker implements DrmCallback {
    /**
     * Once true, later license answers are ignored, so the callback is never reached.
     */
    boolean cancelled;
    Context context;
    /**
     * Keys of correctly signed packages that lack the informer service; handed to the callback as
     * its second argument.
     */
    LinkedList unlicensedPackages;
    /**
     * Maps a package key to its catalog product; the keys are queued for checking and the values
     * label each result.
     */
    HashMap packageToProduct;
    HashMap results;
    LinkedList pendingPackages;
    /**
     * Client for the package under check; its servicePackage tells onDrmResult which product the
     * answer belongs to.
     */
    DrmLicenseClient currentTask;
    DrmResultCallback callback;

    DrmChecker(Context context, DrmResultCallback callback) {
        this.context = context;
        this.callback = callback;
        pendingPackages = new LinkedList();
        unlicensedPackages = new LinkedList();
        packageToProduct = new HashMap();
        results = new HashMap();
    }

    /**
     * Takes the head of the queue; LinkedList.remove throws on an empty list, so callers only call
     * this while packages remain.
     */
    final void checkNext() {
        currentTask = new DrmLicenseClient(context, (String) pendingPackages.remove());
        currentTask.extendTimeout();
        // This checker is the DrmCallback, so the answer arrives in onDrmResult, which starts the
        // next check.
        currentTask.bind(this);
    }

    final void cancel() {
        cancelled = true;
        // Only the current client is released; pending packages stay queued, but onDrmResult
        // returns early, so none of them starts.
        if (currentTask != null) {
            currentTask.release();
        }
    }

    // Looks for installed standalone dictionaries signed with the vendor certificate that are not covered by the restored purchases.
    @SuppressWarnings("unchecked")
    final void start(BillingHelper.PurchasesResult pr, HashSet migrations) {
        HashSet<DictionaryProduct> availableProducts = new HashSet<DictionaryProduct>();
        for (BillingHelper.PurchaseInfo purchaseInfo : pr.result) {
            DictionaryProduct product = CatalogConfig.getInstance().getProduct(String.valueOf(purchaseInfo.productId));
            // Only catalog products whose purchase state is "0" count as already owned here.
            if (product != null && "0".equals(purchaseInfo.purchaseState)) {
                availableProducts.add(product);
            }
        }
        // migrations may be null; the SamsungPurchaseListener path passes null.
        if (migrations != null) {
            availableProducts.addAll(migrations);
        }

        PackageManager pm = context.getPackageManager();
        for (DictionaryProduct product : CatalogConfig.getInstance().getProducts()) {
            String key = CatalogConfig.productKey(product);
            if (key == null || availableProducts.contains(product)) {
                continue;
            }
            PackageInfo info;
            try {
                // A package that is not installed makes getPackageInfo throw, so the product is
                // skipped.
                info = pm.getPackageInfo(key, PackageManager.GET_SERVICES | PackageManager.GET_SIGNATURES);
            } catch (Exception e) {
                continue;
            }
            // The first signature must match the fixed certificate string exactly; a package with
            // no signatures or another signer is skipped and lands in neither list.
            if (info.signatures.length == 0 || info.signatures[0] == null ||
                    !"3082026f308201d8a003020102020449461c61300d06092a864886f70d0101050500307b310b3009060355040613025255310f300d060355040813064d6f736b6175310f300d060355040713064d6f736b6175311f301d060355040a131650617261676f6e20536f6674776172652047726f7570310d300b060355040b130453484444311a3018060355040313117777772e70656e7265616465722e636f6d3020170d3038313231353038353931335a180f32303633303931383038353931335a307b310b3009060355040613025255310f300d060355040813064d6f736b6175310f300d060355040713064d6f736b6175311f301d060355040a131650617261676f6e20536f6674776172652047726f7570310d300b060355040b130453484444311a3018060355040313117777772e70656e7265616465722e636f6d30819f300d06092a864886f70d010101050003818d0030818902818100984c7f0af06f9c9b8626ae3b2fb1065183985205901afa67e337d4a69b1a666b4450df1f9ad93b18b37b389c185ed399e2b22f48cd2545395853e9a2892ab8fba65de56e9713d8376180e5955ece5d4910c4f56e391cd2b63117f90042cafb11f48a5cb3f0e27851f62b04279abb9408713d3ef1dc25cc8585e536709fbf78830203010001300d06092a864886f70d0101050500038181007a7f68fb57bbabf77fa66b47ac35c2086cea7942b3fd93956fc0cb4480c230adf236e56126a46221e4ea911f93100c6c4156399728aa3e1367fccb9da2a135859b5e09f8db686e96783762ae4d3faec0e2222b6af763f19a64a68977801a6b1a8bc328bd9c4fc7f308390ccc4e17935656bc2d3b211ccb545079f7f79a0f448a".equals(info.signatures[0].toCharsString())) {
                continue;
            }
            ServiceInfo[] services = info.services;
            // A package with no services is skipped entirely and is not reported as unlicensed.
            if (services == null || services.length == 0) {
                continue;
            }
            boolean match = false;
            for (ServiceInfo service : services) {
                if (service.name.endsWith("DrmInformerService")) {
                    match = true;
                    break;
                }
            }
            if (match) {
                packageToProduct.put(key, product);
            } else {
                unlicensedPackages.add(key);
            }
        }
        // With nothing to check, the callback runs at once with an empty results map.
        if (packageToProduct.isEmpty()) {
            callback.onDrmResult(results, unlicensedPackages);
        } else {
            // Packages are checked in the HashMap's key iteration order.
            pendingPackages.addAll(packageToProduct.keySet());
            checkNext();
        }
    }

    @Override
    public final void onDrmResult(DrmResult drmResult) {
        if (cancelled) {
            return;
        }
        //noinspection unchecked
        results.put(packageToProduct.get(currentTask.servicePackage), drmResult != null && drmResult.licensed);
        if (pendingPackages.isEmpty()) {
            callback.onDrmResult(results, unlicensedPackages);
        } else {
            checkNext();
        }
    }
}
