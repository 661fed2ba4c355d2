/*
 * Orders products by a rank derived from their catalog position, optionally grouped by purchase
 * state; sortWith picks the mode and sorts the list in place.
 */
package ru.dorvavik.container;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

final class ProductComparator implements Comparator
{
    private final int size;
    private boolean reverse;

    ProductComparator(int size)
    {
        this.size = size;
    }

    /**
     * Higher rank sorts first. Grouping mode puts bought products above demos above the rest by
     * adding 2×size or size, then subtracts the position so lower positions come first. Example:
     * with size 10 and position 2 the rank is 18 when bought, 8 for a demo and -2 otherwise.
     */
    private int computeRank(DictionaryProduct dictionaryProduct)
    {
        if (reverse) {
            if (PremiumUtils.isBought(dictionaryProduct)) {
                return size * 2 - dictionaryProduct.getPosition();
            }
            if (dictionaryProduct.isDemo()) {
                return size - dictionaryProduct.getPosition();
            }
        }
        return 0 - dictionaryProduct.getPosition();
    }

    public final ArrayList sortWith(ArrayList products, boolean show)
    {
        reverse = show;
        // Collections.sort may throw IllegalArgumentException when comparisons are inconsistent.
        // Up to four attempts are made, and the list is returned in whatever order the last
        // attempt left it.
        for (int attempt = 0; attempt <= 3; ++attempt) {
            try {
                Collections.sort(products, this);
                break;
            } catch (IllegalArgumentException invalidArgument) {
                invalidArgument.printStackTrace();
            }
        }
        return products;
    }

    public final int compare(Object left, Object right)
    {
        DictionaryProduct lhs = (DictionaryProduct) left;
        DictionaryProduct rhs = (DictionaryProduct) right;
        return computeRank(rhs) - computeRank(lhs);
    }
}
