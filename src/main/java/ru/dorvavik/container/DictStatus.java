/*
 * Enumerates the states a dictionary can be in and offers a membership test over any number of
 * them.
 */
package ru.dorvavik.container;

public enum DictStatus
{
    MISSED, ASSETS, DOWNLOADED, DOWNLOADING;

    /**
     * Compares by identity and stops at the first match; an empty argument list gives false.
     */
    public final boolean isAnyOf( DictStatus ... DictStatuses ) {
        boolean isEquals = false;

        for ( DictStatus status : DictStatuses ) {
            if ( this == status ) {
                isEquals = true;
                break;
            }
        }

        return isEquals;
    }
}
