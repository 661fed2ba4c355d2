/*
 * Stands in for the Samsung in-app purchase helper library (its helper/results/listeners/vo
 * classes) that com.torvibex.vending.samsung.* wraps. Written from the app's calls; the stand-in
 * store answers unpaid: nothing is owned, nothing is for sale, no payment completes.
 */
package com.torvibex.vending.samsung.vo;

/** An item of the store: reserved1 holds the app's product id, reserved2 "oem" for OEM items. */
public class BaseVO {
    private final String itemId;
    private final String reserved1;
    private final String reserved2;

    public BaseVO(String itemId, String reserved1, String reserved2) {
        this.itemId = itemId;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
    }

    public String getItemId() {
        return itemId;
    }

    public String getReserved1() {
        return reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }
}
