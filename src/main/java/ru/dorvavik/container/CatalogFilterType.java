/*
 * Filters offered on the catalog screen, each with the string value that identifies it.
 */
package ru.dorvavik.container;

public enum CatalogFilterType
{
    ALL("all"), VERBTABELLEN("verb"), AEB("aeb"),
    BUYED("buyed"), NEWED("new"), BESTSELLERED("bestsellers"),
    DISCOUNTED("discount");

    public final String value;

    private CatalogFilterType(String value)
    {
        this.value = value;
    }

    /**
     * Linear search over the values; unknown or null strings map to ALL.
     */
    static CatalogFilterType fromValue(String value)
    {
        CatalogFilterType types[] = values();
        int length = types.length;
        for (int i = 0; i < length; i++) {
            CatalogFilterType type = types[i];
            if (type.value.equals(value)) {
                return type;
            }
        }
        return ALL;
    }
}
