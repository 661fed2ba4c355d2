/*
 * Helpers for OEM in-app billing data. They filter item lists by whether this build counts as the
 * OEM one, map billing errors to message strings, convert inbox records into BillingHelper
 * purchase records and look up item ids by SKU. Collections are raw and each element is cast to
 * the expected value type, so a wrong element throws ClassCastException, except inside findItemId.
 */
package ru.dorvavik.container;

import com.torvibex.vending.BillingHelper;
import com.torvibex.vending.samsung.helper.Billing;
import com.torvibex.vending.samsung.vo.BaseVO;
import com.torvibex.vending.samsung.vo.InBoxVO;
import com.evrivo.core.BuildMode;

import java.util.ArrayList;
import java.util.Collection;

public final class BillingUtils {
    public static ArrayList filterOemItems(Collection itemGroups) {
        // Items whose reserved2 is "oem" (any case) are kept only on system installs or TEST
        // builds, and all other items only in the opposite case, so the two sets never mix. The
        // initial capacity assumes about half the input survives.
        final boolean isSamsung = AppHelper.isCurrentAppSystem() || BuildMode.current == BuildMode.TEST;
        ArrayList resultList = new ArrayList(itemGroups.size() / 2 + 2);
        for (Object obj1 : itemGroups) {
            BaseVO item = (BaseVO) obj1;
            if ("oem".equalsIgnoreCase(item.getReserved2())) {
                if (isSamsung) {
                    resultList.add(item);
                }
            } else if (!isSamsung) {
                resultList.add(item);
            }
        }
        return resultList;
    }

    /**
     * Errors not listed throw IllegalArgumentException, so a new Billing.Error value needs a case
     * here.
     */
    public static int getErrorMessageId(Billing.Error e) {
        int id;
        switch (e) {
            case ALREADY_PURCHASED:
                id = R.string.iap_error_already_purchased;
                break;
            case INVALID_IAP_PACKAGE:
            case NOTFOUND_IAP_PACKAGE:
            case UPDATE_IAP_PACKAGE:
            case INIT_IAP_FAIL:
            case BIND_FAIL:
                id = R.string.iap_error_iap_package;
                break;
            case GET_PURCHASED_FAIL:
            case GET_AVALIABLE_FAIL:
            case PRODUCT_DOES_NOT_EXIST:
            case UNDEFINED:
                id = R.string.iap_error_undefined_or_product_does_not_exist;
                break;
            case AUTHENTICATION_UNDEFINED:
                id = R.string.iap_error_authentication_getpurchased_getavaliable;
                break;
            case PAYMENT_FAILED:
            case PAYMENT_NO_DATA_IAP:
            case PAYMENT_VERIFY_FAILED:
                id = R.string.iap_error_payment_failed;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return id;
    }

    public static ArrayList toPurchaseInfos(Collection list) {
        final ArrayList arrayList = new ArrayList();
        for (final Object item : list) {
            InBoxVO vo = (InBoxVO) item;
            // reserved1 is passed in two positions; the other three string arguments are fixed
            // literals.
            arrayList.add(new BillingHelper.PurchaseInfo(
                    vo.getPaymentId(),
                    "package.name",
                    vo.getReserved1(),
                    vo.getPurchaseDate(),
                    "0",
                    vo.getReserved1(),
                    "purchaseToken"));
        }
        return arrayList;
    }

    public static String findItemId(Collection itemGroups, final String sku) {
        // Returns the item id of the first element whose reserved1 matches sku, ignoring case. No
        // match, or any exception such as a null reserved1, yields null.
        try {
            for (Object obj1 : itemGroups) {
                if (((BaseVO) obj1).getReserved1().equalsIgnoreCase(sku))
                    return ((BaseVO) obj1).getItemId();
            }
        } catch (final Exception e) {
            return null;
        }
        return null;
    }
}
