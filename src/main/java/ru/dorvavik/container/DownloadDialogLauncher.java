package ru.dorvavik.container;

import com.torvibex.ActionBarActivity;

public final class DownloadDialogLauncher
{ public static void showDownloadDialog( ActionBarActivity activity, DictionaryProduct product )
{
    // Every device goes through the store: the success screen alone would grant the product
    // unpaid.
    PurchaseManager.getInstance().startPurchase( activity, product );
} }
