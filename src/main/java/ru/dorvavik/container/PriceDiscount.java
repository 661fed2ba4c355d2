/*
 * Pairs two prices and derives a whole discount percent rounded down to a multiple of 5, or 0 when
 * the amounts are equal, either is zero, or the first divided by the second times 100 is under 1.
 */
package ru.dorvavik.container;

@SuppressWarnings("WeakerAccess")
public final class PriceDiscount {

    public final Price basePrice;

    public final Price discountedPrice;

    public final int discountPercent;

    public PriceDiscount(Price basePrice, Price discountedPrice) {
        this.basePrice = basePrice;
        this.discountedPrice = discountedPrice;
        if (basePrice.amount != discountedPrice.amount &&
                basePrice.amount != 0 && discountedPrice.amount != 0 &&
                !((basePrice.amount / discountedPrice.amount) * 100 < 1)) {
            // For basePrice 80 and discountedPrice 100: 80/100*100 = 80, so percent is 20 and
            // stays 20; 83 and 100 give 17, which becomes 15.
            final double percent = 100 - ((basePrice.amount / discountedPrice.amount) * 100d);
            // rounded down to a multiple of 5
            discountPercent = (int) (percent - percent % 5);
        } else {
            discountPercent = 0;
        }
    }
}
