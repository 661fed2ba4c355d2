/*
 * Splits the visible catalog into the groups the catalog screen can filter by (kind, bought,
 * discounted, new, bestseller) and returns the list for the current filter. Every call to
 * getProductsForFilter rebuilds all groups and the list of filters worth offering, so getFilters
 * reflects the last call. A selected filter whose group is empty falls back to ALL.
 */
package ru.dorvavik.container;

import com.evrivo.core.DictionaryKind;
import com.evrivo.publisher.PublisherProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public final class CatalogFilter
{
    private static CatalogFilter instance;
    private LinkedList aebProducts;
    private LinkedList bestsellerProducts;
    private LinkedList boughtProducts;
    private LinkedList discountedProducts;
    private CatalogFilterType filter;
    private LinkedList filters;
    private LinkedList newProducts;
    private LinkedList plainProducts;
    private LinkedList verbProducts;

    private CatalogFilter()
    {
        filter = CatalogFilterType.ALL;
        filters = new LinkedList();
        plainProducts = new LinkedList();
        verbProducts = new LinkedList();
        aebProducts = new LinkedList();
        boughtProducts = new LinkedList();
        newProducts = new LinkedList();
        bestsellerProducts = new LinkedList();
        discountedProducts = new LinkedList();
    }

    static CatalogFilter getInstance()
    {
        if (instance == null) {
            instance = new CatalogFilter();
        }
        return instance;
    }

    final ArrayList getProductsForFilter()
    {
        ArrayList products = CatalogConfig.getInstance().getVisibleProducts();
        // ALL is always offered; each other filter is added only when its group is non-empty, in a
        // fixed order.
        filters.clear();
        filters.add(CatalogFilterType.ALL);
        plainProducts.clear();
        verbProducts.clear();
        aebProducts.clear();
        boughtProducts.clear();
        newProducts.clear();
        bestsellerProducts.clear();
        discountedProducts.clear();
        for (Iterator iterator = products.iterator(); iterator.hasNext(); ) {
            final DictionaryProduct product = (DictionaryProduct) iterator.next();
            // Kind groups are exclusive: each product goes to exactly one of verb tables, AEB or
            // plain.
            if (DictionaryKind.kindOf(product) == DictionaryKind.VERBTABELLEN) {
                verbProducts.add(product);
            } else if (DictionaryKind.kindOf(product) == DictionaryKind.AEB) {
                aebProducts.add(product);
            } else {
                plainProducts.add(product);
            }
            // Bought products never enter the discount group, even when a discount exists for
            // them.
            if (PremiumUtils.isBought(product)) {
                boughtProducts.add(product);
            } else if (PremiumUtils.getDiscount(product).amount > 0) {
                discountedProducts.add(product);
            }
            // The new and bestseller groups stay empty unless the publisher profile shows the
            // drawer, so those filters are not offered otherwise.
            if (PublisherProfile.getInstance().isVisibleInDrawer()) {
                if (product.isNew) {
                    newProducts.add(product);
                }
                if (product.isBestsellerFor(Locale.getDefault())) {
                    bestsellerProducts.add(product);
                }
            }
        }

        if (!verbProducts.isEmpty()) {
            filters.add(CatalogFilterType.VERBTABELLEN);
        }
        if (!aebProducts.isEmpty()) {
            filters.add(CatalogFilterType.AEB);
        }
        if (!boughtProducts.isEmpty()) {
            filters.add(CatalogFilterType.BUYED);
        }
        if (!newProducts.isEmpty()) {
            filters.add(CatalogFilterType.NEWED);
        }
        if (!bestsellerProducts.isEmpty()) {
            filters.add(CatalogFilterType.BESTSELLERED);
        }
        if (!discountedProducts.isEmpty()) {
            filters.add(CatalogFilterType.DISCOUNTED);
        }

        // Only ALL is on offer, so any stored filter is reset.
        if (filters.size() == 1) {
            setFilter(CatalogFilterType.ALL);
        } else if (filter == CatalogFilterType.VERBTABELLEN && !verbProducts.isEmpty()) {
            products = new ArrayList(verbProducts);
        } else if (filter == CatalogFilterType.AEB && !aebProducts.isEmpty()) {
            products = new ArrayList(aebProducts);
        } else if (filter == CatalogFilterType.BUYED && !boughtProducts.isEmpty()) {
            products = new ArrayList(boughtProducts);
        } else if (filter == CatalogFilterType.NEWED && !newProducts.isEmpty()) {
            products = new ArrayList(newProducts);
        } else if (filter == CatalogFilterType.BESTSELLERED && !bestsellerProducts.isEmpty()) {
            products = new ArrayList(bestsellerProducts);
        } else if (filter == CatalogFilterType.DISCOUNTED && !discountedProducts.isEmpty()) {
            products = new ArrayList(discountedProducts);
        } else {
            // Also reached when the stored filter's group has become empty since it was chosen.
            // When verb tables exist, ALL shows only plain products, leaving out both verb tables
            // and AEB products; otherwise the whole visible list is returned.
            setFilter(CatalogFilterType.ALL);
            if (!verbProducts.isEmpty()) {
                products = new ArrayList(plainProducts);
            }
        }
        return products;
    }

    final void setFilter(CatalogFilterType catalogFilter)
    {
        if (filter != catalogFilter) {
            filter = catalogFilter;
        }
    }

    final ArrayList getFilters()
    {
        // Returns a copy; changes to it do not affect the stored list.
        return new ArrayList(filters);
    }

    final CatalogFilterType getFilter()
    {
        return filter;
    }
}
