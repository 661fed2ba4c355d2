/*
 * Stands in for the Samsung in-app purchase helper library (its helper/results/listeners/vo
 * classes) that com.torvibex.vending.samsung.* wraps. Written from the app's calls; the stand-in
 * store answers unpaid: nothing is owned, nothing is for sale, no payment completes.
 */
package com.torvibex.vending.samsung.results.listeners;

import com.torvibex.vending.samsung.results.PurchasedAndAvaliableIAP;

public interface IPurchasedAndAvaliableIAP {
    void purchasedAndAvaliableIAP(PurchasedAndAvaliableIAP result);
}
