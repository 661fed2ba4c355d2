package ru.dorvavik.container;

import com.torvibex.ActionBarActivity;

public final class DownloadDialogLauncher
{ public static void showDownloadDialog( ActionBarActivity activity, DictionaryProduct product )
{
    // Both tablet checks must pass to show the purchase-success screen; otherwise a purchase is
    // started.
    if ( DeviceUtils.isTablet() && (DeviceUtils.isTablet( activity )) )
    {
        PurchaseManager.getInstance().showPurchaseSuccess( activity, product );
    }
    else
    {
        PurchaseManager.getInstance().startPurchase( activity, product );
    }
} }
